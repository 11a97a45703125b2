/*
 * Screen for editing the signed-in user's avatar, nickname and gender, and for logging out.
 * initView asks the presenter to load user info. The form is then filled by the global User
 * listener. Clicks collect edits and hand them to the presenter, whose success callbacks show a
 * toast and close the screen. A picked avatar is compressed by Luban and held in mAvatarFile until
 * save, and the save button stays disabled while compression runs. Gender is kept on screen only
 * as label text and becomes code 1, 2 or 0 on save.
 */
package com.lanlatra.video.modules.user.activity

import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.donkingliang.imageselector.utils.ImageSelector
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.dialog.CommonDialog
import com.lanlatra.basic.global.GlobalObservable
import com.lanlatra.basic.global.observeGlobal
import com.lanlatra.basic.mvp.CreatePresenter
import com.lanlatra.basic.mvp.presenter
import com.lanlatra.basic.util.FileUtils
import com.lanlatra.basic.util.getResString
import com.lanlatra.basic.util.loadImage
import com.lanlatra.basic.util.moveCursorToEnd
import com.lanlatra.basic.util.safeGet
import com.lanlatra.basic.util.showToast
import com.lanlatra.basic.widget.ClearableEditText
import com.lanlatra.basic.widget.DefaultTitleBar
import com.lanlatra.repository.config.ConfigBean
import com.lanlatra.video.modules.user.dialog.AvatarSourceDialog
import com.lanlatra.video.modules.user.dialog.GenderSelectDialog
import com.lanlatra.video.modules.user.mvp.SettingPresenterImpl
import com.lanlatra.video.modules.user.mvp.SettingView
import com.lanlatra.video.modules.user.mvp.UserPresenter
import com.lanlatra.video.modules.user.bean.UpdateBean
import com.lanlatra.video.modules_user.R
import common.ext.android.view.bind
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@CreatePresenter(SettingPresenterImpl::class)
class SettingActivity : BaseActivity(), View.OnClickListener, SettingView {
    /**
     * Limit on the trimmed nickname length, applied by an input filter and checked again on save.
     */
    private var mMaxNameLength = 12
    /**
     * The form is filled from User.getInstance(), not from the passed bean, which only decides
     * whether to refresh by being non-null.
     */
    private val mUserListener = object : GlobalObservable.Listener<User> {
        override fun onChanged(bean: User?) {
            bean?.run { showUserInfo() }
        }
    }

    private val mUserHeaderRly: RelativeLayout by bind(R.id.rly_user_header)
    private val mIvHeader: ImageView by bind(R.id.iv_header)
    private val mEtUserName: ClearableEditText by bind(R.id.tv_user_name)
    private val mLlyGender: LinearLayout by bind(R.id.lly_gender)
    private val mBtnOutLogin: TextView by bind(R.id.btn_out_login)
    private val mTvGender: TextView by bind(R.id.tv_gender)
    private val mTvPhone: TextView by bind(R.id.tv_phone)
    private val tvComplete: TextView by bind(R.id.tv_complete)
    private val mDfTitleBar: DefaultTitleBar by bind(R.id.df_title)

    /**
     * Compressed avatar waiting to be saved. It stays null unless a new image was picked, and is
     * passed as it is to updateUserInfo.
     */
    private var mAvatarFile: File? = null
    private val mPresenter: UserPresenter by presenter()

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        super.initView()
        val config = ConfigBean.getInstance()
        if (config.isSettingTitleVisible()) {
            mDfTitleBar.setTitle("设置中心")
        }
        bindBackButton(R.id.ib_back)
        observeGlobal(User::class.java, mUserListener)

        mUserHeaderRly.setOnClickListener(this)
        mLlyGender.setOnClickListener(this)
        mBtnOutLogin.setOnClickListener(this)

        // Fields are not filled here; showUserInfo runs from the User listener registered above.
        mPresenter.loadUserInfo(User.getInstance().id.toString())

        tvComplete.setOnClickListener(this)
    }

    private fun showUserInfo() {
        val user = User.getInstance()
        mIvHeader.loadImage(user.avatar) { it.circleCrop() }
        val nickname = user.nickname?.trim() ?: ""
        mEtUserName.setText(nickname)
        // A nickname that is already too long is shown in full; otherwise cap the input length
        if (nickname.length <= mMaxNameLength) {
            mEtUserName.filters = arrayOf(InputFilter.LengthFilter(mMaxNameLength))
        }
        mEtUserName.moveCursorToEnd()
        mTvPhone.text = user.phone
        // Codes 1 and 2 map to the same labels the save handler reads back. Any other code shows
        // the prompt label, which saves as 0.
        val genderId = user.gender
        mTvGender.text = when (genderId) {
            1 -> {
                "男"
            }
            2 -> {
                "女"
            }
            else -> {
                "请选择"
            }
        }
    }

    /**
     * These overrides forward to SettingView's default implementations, naming that interface
     * explicitly among the inherited supertypes.
     */
    override fun setLoading(isLoading: Boolean) {
        super<SettingView>.setLoading(isLoading)
    }

    override fun showLoading() {
        super<SettingView>.showLoading()
    }

    override fun hideLoading() {
        super<SettingView>.hideLoading()
    }

    override fun showError(message: String?) {
        super<SettingView>.showError(message)
    }

    override fun onUpdateUserInfoSuccess() {
        getContext().showToast(R.string.update_user_info_success)
        finish()
    }

    override fun onLogoutSuccess() {
        getContext().showToast(R.string.logout_success)
        finish()
    }

    override fun showUpdateInfo(info: UpdateBean) {
        super<SettingView>.showUpdateInfo(info)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches both picker start calls in onClick. Only the first returned
        // path is compressed.
        if (requestCode == 100 && data != null) {
            val images = data.getStringArrayListExtra("select_result")
            // Save cannot run while compression is pending; both the success and error callbacks
            // turn it back on.
            tvComplete.isEnabled = false
            val file = images.safeGet(0)
            // Luban skips compressing files at or under 100 KB and writes output to the temp dir.
            // The filter excludes empty paths and GIFs from compression.
            Luban
                .with(getContext())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getTmpDir().absolutePath)
                .filter { !it.isNullOrEmpty() && !it.endsWith(".gif", ignoreCase = true) }
                .setCompressListener(object : OnCompressListener {
                    // Only the local preview changes here; nothing is sent until the complete
                    // button is pressed.
                    override fun onSuccess(file: File) {
                        mAvatarFile = file
                        mIvHeader.loadImage(file) { it.circleCrop() }
                        tvComplete.isEnabled = true
                    }

                    override fun onStart() {

                    }

                    override fun onError(e: Throwable) {
                        showError(e.message)
                        tvComplete.isEnabled = true
                    }

                })
                .launch()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rly_user_header -> {
                // Both picker branches report back through onActivityResult with request code 100,
                // so the same compression path handles either source.
                val dialog = AvatarSourceDialog(this) {
                    if (it == 1) {
                        ImageSelector.builder()
                            .b(true)
                            .start(this, 100)
                    } else {
                        ImageSelector.builder()
                            .e(false)
                            .d(true)
                            .c(true)
                            .a(true)
                            .start(this, 100)
                    }
                }
                dialog.show()
            }
            R.id.lly_gender -> {
                val selectDialog = GenderSelectDialog(this) {
                    // Choice 0 sets the male label and any other value sets female. Only the label
                    // changes, and save converts it back to a code.
                    mTvGender.text = getResString(if (it == 0) R.string.male else R.string.female)
                }
                selectDialog.show()
            }
            R.id.btn_out_login -> {
                val dialog = CommonDialog(this)
                dialog.setTitle(R.string.quit_login_dialog_hint)
                // The dialog closes right after logout is requested; onLogoutSuccess closes the
                // screen once the presenter reports success.
                dialog.setConfirmClickListener(View.OnClickListener {
                    mPresenter.logout()
                    dialog.dismiss()
                })
                dialog.setCancelClickListener(View.OnClickListener { dialog.dismiss() })
                dialog.show()
            }
            R.id.tv_complete -> {
                val nickname = mEtUserName.text.toString().trim()
                // This check matters mainly for nicknames already longer than the limit, which got
                // no input filter. For example, with limit 12 a stored 13-character name is
                // refused here until shortened.
                if (nickname.length > mMaxNameLength) {
                    getContext().showToast("保存失败,昵称最多包含${mMaxNameLength}个字符")
                    return
                }
                // Label to code: male 1, female 2, and the prompt or any other text 0.
                val genderId = when (mTvGender.text.toString()) {
                    "男" -> {
                        1
                    }
                    "女" -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
                // mAvatarFile is null when no new avatar was chosen; on success,
                // onUpdateUserInfoSuccess closes the screen.
                mPresenter.updateUserInfo(mAvatarFile, nickname, genderId)
            }
        }
    }
}
