/*
 * Builds a screen's presenter lazily, by reflection, from the class named in its runtime-retained
 * annotation.
 */
package com.lanlatra.basic.mvp

import kotlin.reflect.KClass

// The presenter class a screen's presenter() creates; its constructor takes the screen as its view.
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CreatePresenter(val value: KClass<*>)

@Suppress("UNCHECKED_CAST")
fun <P> Any.presenter(): Lazy<P> = lazy {
    javaClass.getAnnotation(CreatePresenter::class.java).value.java.constructors[0].newInstance(this) as P
}
