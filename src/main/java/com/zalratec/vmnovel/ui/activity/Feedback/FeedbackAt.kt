/*
 * Shows a feedback form whose five category buttons act as one single-choice group. configViews
 * wires the back and history buttons, then initView attaches listener objects to the category
 * buttons, the submit button, the link text and the search field; most of these listeners receive
 * this activity. The current choice lives in selectType, and updateStatus turns it into button
 * styling and into the label stored in ctg, so it must run after every change to selectType. Both
 * the layout and the highlight drawable depend on FunUtils.getAppID().
 */
package com.zalratec.vmnovel.ui.activity.Feedback

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_feedback.*

class FeedbackAt : BaseActivity() {
    companion object {
        /**
         * Sets FLAG_ACTIVITY_NEW_TASK so any Context, not only an Activity, can launch the screen.
         */
        fun start(mContext: Context) {
            val intent = Intent(mContext, FeedbackAt::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }
    override fun getPageName(): String {
        return "FeedbackAt"
       }
    // Index of the highlighted category button, starting at 1; updateStatus reacts only to values
    // 1 through 5.
    var selectType:Int=1
    // Label text of the selected button, written only by updateStatus and empty until it first
    // runs.
    var ctg:String=""
    // Background of the selected category button
    fun getDrawableBack():Drawable{
        // Chooses between two highlight drawables based on the app ID; the !! throws if
        // getDrawable returns null.
        if(FunUtils.getAppID().equals(""))  return getDrawable(R.drawable.buttonstyle_lan)!!
        return getDrawable(R.drawable.buttonstyle)!!
    }
    override fun getLayoutId(): Int {
        // The app ID "jinglingbfq" gets its own layout file; every other ID uses at_feedback.
        if (FunUtils.getAppID() == "jinglingbfq") return R.layout.at_feedback_jingling
        return R.layout.at_feedback
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.colorStatusBar)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init()
    }

    override fun initDatas() {
    }
    override fun configViews() {
        btn_back.setOnClickListener(BackClickListener(this))
        btn_history.setOnClickListener(HistoryClickListener)
        initView()
    }
    fun initView(){
        btn_neirong.setOnClickListener(ContentTabListener(this))
        btn_gongneng.setOnClickListener(FunctionTabListener(this))
        btn_pianyuan.setOnClickListener(PianyuanTabListener(this))
        btn_zhanghao.setOnClickListener(AccountTabListener(this))
        btn_hezuo.setOnClickListener(CooperationTabListener(this))


        // Selects the first category and applies it right away, so the form opens with one button
        // highlighted and ctg filled.
        selectType=1
        updateStatus()

        btn_tijiao.setOnClickListener(SubmitListener(this))

        val cc=PrefsManager.getSysInitBean()
        // Throws on the !! if the stored init bean has a null cc.
        text_ldy.text=cc.cc!!.url_ldy
        text_ldy.setOnClickListener(LdyClickListener(cc))
        mSearchContentEt.addTextChangedListener(SearchTextWatcher(this))
    }

    // Greys out all five buttons (#999999), then restyles only the one matching selectType and
    // copies its text into ctg. For example, selectType=3 leaves btn_pianyuan black on the
    // highlight drawable and sets ctg to its label. A value outside 1..5 leaves every button grey
    // and ctg unchanged.
    fun updateStatus(){
        btn_neirong.background=(getDrawable(R.drawable.buttonstyle_hui))
        btn_neirong.setTextColor(Color.parseColor("#999999"))
        btn_gongneng.background=(getDrawable(R.drawable.buttonstyle_hui))
        btn_gongneng.setTextColor(Color.parseColor("#999999"))
        btn_pianyuan.background=(getDrawable(R.drawable.buttonstyle_hui))
        btn_pianyuan.setTextColor(Color.parseColor("#999999"))
        btn_zhanghao.background=(getDrawable(R.drawable.buttonstyle_hui))
        btn_zhanghao.setTextColor(Color.parseColor("#999999"))
        btn_hezuo.background=(getDrawable(R.drawable.buttonstyle_hui))
        btn_hezuo.setTextColor(Color.parseColor("#999999"))
        if(selectType==1) {
            btn_neirong.background=(getDrawableBack())
            ctg= btn_neirong.text.toString()
            btn_neirong.setTextColor(Color.parseColor("#000000"))
        }
        else if(selectType==2) {
            btn_gongneng.background=(getDrawableBack())
            ctg= btn_gongneng.text.toString()
            btn_gongneng.setTextColor(Color.parseColor("#000000"))
        }
        else if(selectType==3) {
            btn_pianyuan.background=(getDrawableBack())
            ctg= btn_pianyuan.text.toString()
            btn_pianyuan.setTextColor(Color.parseColor("#000000"))
        }
        else if(selectType==4) {
            btn_zhanghao.background=(getDrawableBack())
            ctg= btn_zhanghao.text.toString()
            btn_zhanghao.setTextColor(Color.parseColor("#000000"))
        }
        else if(selectType==5) {
            btn_hezuo.background=(getDrawableBack())
            ctg= btn_hezuo.text.toString()
            btn_hezuo.setTextColor(Color.parseColor("#000000"))
        }

    }
}
