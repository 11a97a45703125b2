/*
 * Generic holder for a result list that starts empty but can be null.
 */
package com.zalratec.vmnovel.data.entity

class ArrayBaseBean<T> {

    var result: ArrayList<T>? = ArrayList()

}
