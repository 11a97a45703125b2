/*
 * Runs a search screen: typing in the field posts the text to a suggestion endpoint and lists the
 * suggestions, while an empty field brings back the hot list and the saved history tags. A search
 * can start from the keyboard action, the search button, a history tag, a hot item or a word
 * passed at launch, and each of these goes through toSearch. toSearch writes the word into the
 * field, saves it to history and posts it to the result endpoint. The observer classes hand each
 * network answer back to the activity, which refills the shared resultList and passes it to
 * searchResultAdp. beforeSearchWatcher is detached around programmatic setText calls so that they
 * send no suggestion request.
 */
package com.zalratec.vmnovel.ui.activity.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AdMerchant
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.Statistics
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.entity.ArrayBaseBean
import com.zalratec.vmnovel.data.entity.NavVideoItemBean
import com.zalratec.vmnovel.data.entity.SearchHotItemResp
import com.zalratec.vmnovel.data.entity.SearchHotResp
import com.zalratec.vmnovel.data.entity.SearchResultResp
import com.zalratec.vmnovel.data.entity.VideoBean
import com.zalratec.vmnovel.data.network.BaseObserver
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.commonViews.NoDataView
import com.zalratec.vmnovel.ui.commonViews.TagsLayout
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerJHCSJ
import com.zalratec.vmnovel.utils.manager.PrefsManager

import java.util.ArrayList
import java.util.HashMap

class SearchAt7 : BaseActivity(), View.OnClickListener, OnSearchEventListener {

    /**
     * Built in initSearchResult over resultList; it is lateinit, so setCompletes and the search
     * methods must not run before initDatas has created it.
     */
    lateinit var searchResultAdp: SearchResultAdp
    /**
     * The list handed to the adapter; each path clears or extends it and then calls replaceData.
     * Entries of type 0 hold a suggestion, and entries of type 1 hold either one video or a whole
     * search response.
     */
    private val resultList: ArrayList<SearchResultEntity> = ArrayList()
    /**
     * Raw videos of the latest search, kept apart from resultList; setSearchRst replaces them and
     * appendVideos adds to them.
     */
    private val resultVideoList: ArrayList<VideoBean> = ArrayList()
    /**
     * Saved history words read from PrefsManager; they are read back from storage after each
     * search and cleared in place by the history title button.
     */
    lateinit var historySearchWords: MutableList<String>

    companion object {
        // Intent extra key shared by launch and initDatas.
        private var searchWordKey = "search_word"

        // The word is added as an extra only when it is neither null nor empty, so the default
        // starts the screen without a search because initDatas then reads null. NEW_TASK lets a
        // context that is not an activity start it.
        fun launch(context: Context, searchWord: String? = "") {
            val i = Intent(context, SearchAt7::class.java)
            if (!TextUtils.isEmpty(searchWord)) {
                i.putExtra(searchWordKey, searchWord)
            }
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }
    }


    override fun finish() {
        super.finish()
        // Called after super.finish so that the exit slides out to the right while the screen
        // below stays in place.
        overridePendingTransition(R.anim.am_stay_300, R.anim.am_out_to_right)
    }

    override fun configViews() {}

    /**
     * Order matters: initSet attaches the watchers, loadSearchHistory fills historySearchWords,
     * and initSearchResult creates searchResultAdp; setCompletes reads both lateinit fields, so
     * they must exist before any text change reaches it. The "jinglingbfq" layout has no hot list,
     * so nothing is requested for it. A word passed to launch is then searched.
     */
    override fun initDatas() {
        initSet()
        loadSearchHistory()
        initSearchResult()
        if (FunUtils.getAppID() != "jinglingbfq") {
            initSearchHot()
        }
        intent.getStringExtra(searchWordKey)?.let { toSearch(1, it) }
    }

    /**
     * The "jinglingbfq" app id picks its own layout, the same check that initDatas and
     * initStatusBar make.
     */
    override fun getLayoutId(): Int {
        return if (FunUtils.getAppID() == "jinglingbfq") {
            R.layout.at_search7_jingling
        } else {
            R.layout.at_search7
        }
    }

    override fun getPageName(): String {
        return Statistics.SEARCH
    }

    /**
     * For that same id the status bar is transparent with dark icons; otherwise it is black with
     * light icons, over the same navigation bar color.
     */
    override fun initStatusBar() {
        if (FunUtils.getAppID() == "jinglingbfq") {
            ImmersionBar.with(this).reset().navigationBarColor(R.color.colorStatusBar).statusBarColor(R.color.transparent).statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(this).reset().navigationBarColor(R.color.colorStatusBar).statusBarColor(R.color.black).statusBarDarkFont(false).init()
        }
    }

    /**
     * Sends every change to getCompletes, with an empty field passed as an empty string, so typing
     * asks for suggestions and clearing restores the hot and history view. This is the watcher
     * that is detached around setText calls.
     */
    class BeforeSearchWatcher(private val at: SearchAt7): TextWatcher {
        override fun onTextChanged(searchWord: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun afterTextChanged(ed: Editable?) {
            var inputText: String? = null
            if (!TextUtils.isEmpty(ed.toString())) {
                inputText = ed.toString()
            }
            at.getCompletes(inputText.orEmpty())
        }

        override fun beforeTextChanged(searchWord: CharSequence?, start: Int, count: Int, after: Int) { }
    }

    /**
     * Acts only when the field becomes empty and then calls getCompletes with an empty word; it is
     * never detached, so it still fires while beforeSearchWatcher is off.
     */
    class SearchTextWatcher(private val at: SearchAt7): TextWatcher {

        override fun afterTextChanged(searchWord: Editable?) {
            if (!TextUtils.isEmpty(searchWord.toString())) {
                return
            }

            at.getCompletes("")
        }

        override fun beforeTextChanged(searchWord: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(searchWord: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    class EditorActionHandler(private val at: SearchAt7): TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returning true consumes the IME search key; other actions return false so the editor
            // handles them itself.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                at.toSearch(1)
                return true
            }
            return false
        }

    }

    /**
     * Takes the stored list, makes it the activity's list, empties it, saves the empty list and
     * redraws the history, which initSearchHistory then hides because it is empty.
     */
    class HistoryTitleClickListener(private val at: SearchAt7): View.OnClickListener {
        override fun onClick(v: View?) {
            (PrefsManager.getSearchHistory().also {
                at.historySearchWords = it
            }).clear()
            PrefsManager.setSearchHistory(at.historySearchWords)
            at.initSearchHistory()
        }
    }

    /**
     * A long press removes one word from memory and storage and drops only its own tag view,
     * without redrawing the other tags. Returning true consumes the press so no click follows.
     */
    class HistoryTagLongClickListener(private val at: SearchAt7, private val searchWord: String, private val tagBtn: TextView?): View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            at.historySearchWords.remove(searchWord)
            PrefsManager.setSearchHistory(at.historySearchWords)
            at.findViewById<TagsLayout>(R.id.mTags).removeView(tagBtn)
            return true
        }
    }

    /**
     * The field text is swapped with the watcher off so no suggestion request starts; toSearch
     * then runs with the tag's word, even when v is not a TextView.
     */
    class HistoryTagClickListener(private val at: SearchAt7, private val searchWord: String): View.OnClickListener {
        override fun onClick(v: View) {
            if (v is TextView) {
                at.findViewById<EditText>(R.id.mSearchContentEt)?.removeTextChangedListener(at.beforeSearchWatcher)
                at.findViewById<EditText>(R.id.mSearchContentEt)?.setText(v.text)
                at.findViewById<EditText>(R.id.mSearchContentEt)?.addTextChangedListener(at.beforeSearchWatcher)
            }
            at.toSearch(1, searchWord)
        }

    }

    /**
     * Passed to FunUtils.bindAdListener for the feed ad; every callback is empty.
     */
    class FeedAdListener(private val at: SearchAt7): TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) { }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) { }

        override fun onAdShow(view: View?, type: Int) { }

        override fun onRenderFail(view: View?, msg: String?, code: Int) { }
    }

    /**
     * Makes the result list visible and hands the suggestions on; setCompletes hides the list
     * again if the answer is null or empty.
     */
    class SearchSuggestObserver(private val at: SearchAt7): BaseObserver<ArrayBaseBean<NavVideoItemBean>>() {
        override fun onNext(result: ArrayBaseBean<NavVideoItemBean>) {
            at.findViewById<RecyclerView>(R.id.mRstRv).visibility = View.VISIBLE
            at.setCompletes(result.result)
        }
    }

    /**
     * Hides the loading view on both success and error, and on error the base class handling runs
     * after it. The searched word is kept to pass to setSearchRst.
     */
    class SearchResultObserver(private val at: SearchAt7, private val word: String): BaseObserver<SearchResultResp>() {
        override fun onNext(resp: SearchResultResp) {
            at.hideLoading()
            at.findViewById<RecyclerView>(R.id.mRstRv).visibility = View.VISIBLE
            at.setSearchRst(resp, word)
        }

        override fun onError(e: Throwable) {
            at.hideLoading()
            super.onError(e)
        }
    }

    /**
     * Builds the hot list and the feed ad from the hot config answer.
     */
    class HotConfObserver(private val at: SearchAt7): BaseObserver<SearchHotResp>() {
        override fun onNext(resp: SearchHotResp) = at.initSearchHotView(resp)
    }

    /**
     * An empty word shows the hot and history view at once and sends no request. Otherwise the
     * word goes as "kw" in a JSON post body, and the answer arrives in SearchSuggestObserver.
     */
    private fun getCompletes(content: String) {
        if (TextUtils.isEmpty(content)) {
            setCompletes(null)
            return
        }
        val map = HashMap<String, String>()
        map["kw"] = content
        BookApi.getInstanceStatic().SearchSuggest(FunUtils.retrofit_post_json(map))
            .subscribe(SearchSuggestObserver(this))
    }

    /**
     * A null list and an empty list are handled alike.
     */
    private fun setCompletes(completes: List<NavVideoItemBean>?) {
        findViewById<NoDataView>(R.id.mNoDataView).visibility = View.GONE

        // Empty answer: the result list is emptied and hidden, the hot list comes back, the
        // history comes back when there are saved words, and the keyboard is closed.
        if (completes == null || completes.isEmpty()) {
            resultList.clear()
            findViewById<RecyclerView>(R.id.mRstRv).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.mHotRv).visibility = View.VISIBLE
            if (historySearchWords.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.history_layout).visibility = View.VISIBLE
            }
            searchResultAdp.replaceData(resultList)

            KeyboardUtils.hideSoftInput(this)
            clearInput(false, true)
            return
        }

        // Suggestions: hot and history are hidden, and each suggestion becomes one entry of type
        // 0, so three suggestions give resultList three entries.
        resultList.clear()
        searchResultAdp.clear()
        findViewById<HorizontalScrollView>(R.id.mHotRv).visibility = View.GONE
        findViewById<LinearLayout>(R.id.history_layout).visibility = View.GONE
        completes.forEach {
            val item = SearchResultEntity(0)
            item.complete = it
            resultList.add(item)
        }
        searchResultAdp.replaceData(resultList)
    }

    /**
     * Holder for one row of a hot list; the rank shown is position plus one, so position 0 shows
     * "1".
     */
    inner class VideoViewHolder(v: View): RecyclerView.ViewHolder(v) {
        var nameView = v.findViewById<TextView>(R.id.video_name)
        var rankView = v.findViewById<TextView>(R.id.video_rank)
        var iconView = v.findViewById<FrameLayout>(R.id.video_icon)
        fun bind(data: NavVideoItemBean, position: Int) {
            nameView.text = data.video_name
            rankView.text = (position + 1).toString()
            nameView.setOnClickListener(VideoItemClickListener(this@SearchAt7, data))

            // Only positions 0, 1 and 2 get a special background; other positions set none here.
            when(position) {
                0 -> iconView.setBackgroundResource(R.drawable.ic_hot_search_one)
                1-> iconView.setBackgroundResource(R.drawable.ic_hot_search_two)
                2-> iconView.setBackgroundResource(R.drawable.ic_hot_search_three)
            }
        }
    }

    /**
     * Searches the item's name; a null name becomes empty, and toSearch then falls back to the
     * field text.
     */
    private class VideoItemClickListener(private val at: SearchAt7, private val data: NavVideoItemBean): View.OnClickListener {
        override fun onClick(v: View?) {
            at.toSearch(1, data.video_name.orEmpty())
        }
    }

    /**
     * Copies the group's video_arr once when built; a null array gives an empty list, so the group
     * shows no rows.
     */
    inner class HotItemAdapter(at: SearchAt7, private val inflater: LayoutInflater, hotItem: SearchHotItemResp): RecyclerView.Adapter<VideoViewHolder>() {
        private var list = ArrayList<NavVideoItemBean>().apply {
            hotItem.video_arr?.let {
                this.addAll(it)
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            return VideoViewHolder(inflater.inflate(R.layout.item_hot_search_item, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            holder.bind(this.list[position], position)
        }

    }

    /**
     * Clearing the text fires both watchers, which return the screen to the hot and history view.
     * Hiding uses the decor view's window token and is skipped when the window has no decor view
     * yet.
     */
    private fun clearInput(clearText: Boolean, hideKeyboard: Boolean) {
        if (clearText) {
            findViewById<MyEditText>(R.id.mSearchContentEt).setText("")
        }

        if (hideKeyboard) {
            findViewById<MyEditText>(R.id.mSearchContentEt).clearFocus()

            var v: View? = window.peekDecorView()
            if (v != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    /**
     * Callback from the search listener interface: it puts the word in the field with the cursor
     * at its end, then searches the field text.
     */
    override fun onSearch(content: String, fromWhere: Int) {
        // The watcher is detached so that the setText call here does not start a suggestion
        // request. It is re-attached before the search, which detaches it around its own setText.
        findViewById<EditText>(R.id.mSearchContentEt).removeTextChangedListener(beforeSearchWatcher)
        findViewById<MyEditText>(R.id.mSearchContentEt).setText(content)
        findViewById<MyEditText>(R.id.mSearchContentEt).setSelection(content.length)
        findViewById<EditText>(R.id.mSearchContentEt).addTextChangedListener(beforeSearchWatcher)
        toSearch(1)
    }

    /**
     * Unlike onSearch, the watcher stays attached here, so setting the text asks for suggestions
     * instead of searching. A null word does nothing.
     */
    override fun onFastSearch(content: String?) {
        content?.let {
            findViewById<MyEditText>(R.id.mSearchContentEt).setText(it)
            findViewById<MyEditText>(R.id.mSearchContentEt).setSelection(it.length)
        }
    }

    override fun onRefreshHotSearch() {}

    override fun onClick(v: View) {
        when (v.id) {
            // Clearing the text fires the watchers, which bring back the hot and history view.
            R.id.mClearInputView -> clearInput(true, false)
            // Logs the typed keyword and then searches the field text; toSearch stops with a toast
            // when the text is blank.
            R.id.tv_cancelTv -> {
                val keyword = findViewById<MyEditText>(R.id.mSearchContentEt)?.text?.toString()
                XsApp.getInstance().onEvent(Statistics.SEARCH_CLICK, keyword)
                toSearch(1)
            }
            // With an empty field the button closes the screen; with text it clears the field and
            // shows the hot and history view instead.
            R.id.btn_close -> {
                val keyword = findViewById<MyEditText>(R.id.mSearchContentEt)?.text?.toString()
                if (TextUtils.isEmpty(keyword)) {
                    KeyboardUtils.hideSoftInput(this)
                    clearInput(false, true)
                    finish()
                } else {
                    findViewById<MyEditText>(R.id.mSearchContentEt)?.setText(null)
                    setCompletes(null)
                }
            }
        }
    }

    /**
     * Assigned in initSet; because it is lateinit, a call to toSearch or onSearch before initSet
     * would throw.
     */
    lateinit var beforeSearchWatcher: TextWatcher

    private fun initSet() {
        // A top padding of the status bar height keeps the content below the bar.
        findViewById<LinearLayout>(R.id.layout).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        findViewById<ImageView>(R.id.mClearInputView).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancelTv).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.btn_close).setOnClickListener(this)

        // Added first, so on each change it runs before beforeSearchWatcher.
        findViewById<MyEditText>(R.id.mSearchContentEt).addTextChangedListener(SearchTextWatcher(this))

        // Logs the text each time input composition finishes.
        findViewById<MyEditText>(R.id.mSearchContentEt).setOnFinishComposingListener { searchWord ->
            XsApp.getInstance().onEvent(Statistics.SEARCH_INPUT, searchWord.toString())
        }
        findViewById<MyEditText>(R.id.mSearchContentEt).setOnEditorActionListener(EditorActionHandler(this))

         // Stored before being attached, so the other methods can detach and re-add the same
         // instance.
         BeforeSearchWatcher(this).also {
             beforeSearchWatcher = it
             findViewById<MyEditText>(R.id.mSearchContentEt).addTextChangedListener(it)
         }
    }

    /**
     * Redraws all tags from historySearchWords; removeAllViews runs first, so repeated calls do
     * not pile up tags.
     */
    private fun initSearchHistory() {
        val llHistory = findViewById<LinearLayout>(R.id.history_layout)
        if (historySearchWords.isEmpty()) {
            llHistory.visibility = View.GONE
            return
        }

        llHistory.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_search_item_title).setOnClickListener(HistoryTitleClickListener(this))

        findViewById<TagsLayout>(R.id.mTags).removeAllViews()
        // One LayoutParams object is shared by all tags.
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        var i = 0
        // only the first ten history words are shown
        for (itemWord in historySearchWords) {
            // i reaches 10 after ten tags, and the next pass breaks, so fifteen saved words still
            // draw ten tags.
            if (i > 9) { break }
            i++

            val tagBtn = TextView(this)
            tagBtn.text = itemWord
            tagBtn.setTextColor(Color.parseColor("#999999"))
            tagBtn.setBackgroundColor(Color.parseColor("#2c2c2c"))
            // setPadding takes pixels, so the tag size in dp differs between screen densities.
            tagBtn.setPadding(30, 10, 30, 10)
            findViewById<TagsLayout>(R.id.mTags).addView(tagBtn, lp)
            // A tap searches the word, and a long press deletes it.
            tagBtn.setOnClickListener(HistoryTagClickListener(this, itemWord))
            tagBtn.setOnLongClickListener(HistoryTagLongClickListener(this, itemWord, tagBtn))
        }
    }

    private fun loadSearchHistory() {
        // Assigned before initSearchHistory, which reads it.
        historySearchWords = PrefsManager.getSearchHistory()
        initSearchHistory()
    }

    /**
     * The answer goes to initSearchHotView.
     */
    private fun initSearchHot() = BookApi.getInstanceStatic().HotConf().subscribe(HotConfObserver(this))

    private fun initSearchResult() {
        // Gives the adapter the same resultList instance that the later methods refill.
        searchResultAdp = SearchResultAdp(this, resultList)
        // One span and vertical scrolling turned off, so the list does not scroll by itself.
        findViewById<RecyclerView>(R.id.mRstRv).layoutManager = object : GridLayoutManager(this, 1) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.mRstRv).adapter = searchResultAdp
    }

    /**
     * The word is appended in storage and the list is read back, so the tags follow whatever order
     * and limits PrefsManager keeps. A null word does nothing.
     */
    fun joinHistory(keyword: String?) {
        if (keyword == null) {
            return
        }
        PrefsManager.appendSearchHistory(keyword)
        historySearchWords = PrefsManager.getSearchHistory()
        initSearchHistory()
    }

    /**
     * Uses text when it is not empty, else the field content. For example, a tag click passes its
     * word and searches it, while the search button passes nothing, so the field content is used.
     */
    fun toSearch(mode: Int, text: String = "") {
        val videoName = text.ifEmpty {
            findViewById<MyEditText>(R.id.mSearchContentEt).text.toString()
        }
        // A word made only of spaces counts as blank: a toast is shown and nothing is sent or
        // saved.
        if (videoName.isBlank()) {
            ToastUtils.showToast("请输入内容")
            return
        }
        // The chosen word is written back into the field, so the field shows what was searched;
        // the watcher is detached meanwhile so that this sends no suggestion request.
        findViewById<MyEditText>(R.id.mSearchContentEt).removeTextChangedListener(beforeSearchWatcher)
        findViewById<MyEditText>(R.id.mSearchContentEt).setText(videoName)
        findViewById<MyEditText>(R.id.mSearchContentEt).addTextChangedListener(beforeSearchWatcher)
        // Logs the field text, which now equals videoName.
        XsApp.getInstance().onEvent(Statistics.SEARCH_WORD, findViewById<MyEditText>(R.id.mSearchContentEt).text.toString())
        clearInput(false, true)
        // Saved to history before the request, so the word is kept even if the search fails.
        joinHistory(videoName)
        showLoading()
        val map = HashMap<String, String>()
        map["kw"] = videoName
        // The answer goes to SearchResultObserver, which hides the loading view.
        BookApi.getInstanceStatic().SearchResult(FunUtils.retrofit_post_json(map))
            .subscribe(SearchResultObserver(this, videoName))
    }

    /**
     * Adds one type 1 entry per video to the current list without clearing it, then refreshes the
     * adapter; two videos add two entries.
     */
    private fun appendVideos(videoList: List<VideoBean>) {

        val itemViewType = 1
            for (i in videoList.indices) {
                val item = SearchResultEntity(itemViewType)

                item.video = videoList[i]
                resultList.add(item)
            }
            resultVideoList.addAll(videoList)

        searchResultAdp.replaceData(resultList)
    }

    /**
     * The whole response becomes one entry of type 1, not one entry per video: a response with
     * five videos gives resultList one entry and resultVideoList five.
     */
    private fun setSearchRst(resp: SearchResultResp?, searchValue: String) {
        val videoList: List<VideoBean>? = resp?.video_list
        findViewById<NoDataView>(R.id.mNoDataView).visibility = View.GONE

        findViewById<LinearLayout>(R.id.history_layout).visibility = View.GONE

        // With no videos the method returns early, so the previous list stays on screen.
        if (videoList == null || videoList.isEmpty()) {
            return
        }
        resultList.clear()
        resultVideoList.clear()
        resultVideoList.addAll(videoList)

        val itemViewType = 1

        val item = SearchResultEntity(itemViewType)
        item.searchResult = resp
        resultList.add(item)

        searchResultAdp.replaceData(resultList)
    }

    private fun initSearchHotView(hotResp: SearchHotResp) {
        val inflater = LayoutInflater.from(this)

        // Ads show only when this ad position is switched on and ads are enabled app-wide;
        // otherwise the feed container is hidden.
        if (FunUtils.AdsIsOpen(AdPostion.SEARCH_STREAM) && XsApp.adEnabled) {
            var curAdPos = FunUtils.getCurAdMerchant(AdPostion.SEARCH_STREAM)
            // GDT not ready yet: ask for the merchant once more
            if (curAdPos == AdMerchant.GDT && !AdManagerGDT.isInit) {
                curAdPos = FunUtils.getCurAdMerchant(AdPostion.SEARCH_STREAM)
            }

            MLog.e("Merchant", curAdPos)

            // Old ad views are removed before a new one is added.
            findViewById<FrameLayout>(R.id.layout_feed).removeAllViews()

            // For CSJ only a listener is bound here; this method adds no view to layout_feed.
            if (curAdPos == AdMerchant.CSJ) {
                AdManagerCSJ.popShuJiaListFeed()?.let {
                    FunUtils.bindAdListener(it, FeedAdListener(this))
                }
            } else if (curAdPos == AdMerchant.GDT) {
                MLog.e("isInit == ", AdManagerGDT.isInit)
                // For GDT the ad is used only when isInit is set; the popped view is added and
                // then rendered.
                if (AdManagerGDT.isInit) {
                    AdManagerGDT.popShuJiaListFeed()?.let {
                        findViewById<FrameLayout>(R.id.layout_feed).addView(it)
                        it.render()
                    }
                }
            } else if (curAdPos == AdMerchant.JHCSJ) {
                // For JHCSJ the popped ad is wrapped by FileUtils.getExpressAdView before it is
                // added.
                AdManagerJHCSJ.popShuJiaListFeed()?.let {
                    findViewById<FrameLayout>(R.id.layout_feed).addView(FileUtils.getExpressAdView(findViewById<LinearLayout>(R.id.layout), it))
                }
            }

            // The container is shown whenever ads are on, even if no ad view was added.
            findViewById<FrameLayout>(R.id.layout_feed).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.layout_feed).visibility = View.GONE
        }


        // data!! throws if the response has no data list. Each hot group inflates one item into
        // mHotList with its cover and a vertical list of its videos. The container is not cleared
        // first, so a second call would add its groups after the first ones.
        for (searchHot in hotResp.data!!) {

            val item = View.inflate(findViewById<LinearLayout>(R.id.mHotList).context, R.layout.search_hot_item, null)
            findViewById<LinearLayout>(R.id.mHotList).addView(item)
            ImgLoader.loadBookCover(item.findViewById<ImageView>(R.id.search_icon), searchHot.cover)
            item.findViewById<RecyclerView>(R.id.search_rv).apply {
                adapter = HotItemAdapter(this@SearchAt7, inflater, searchHot)
                layoutManager = LinearLayoutManager(this@SearchAt7).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter!!.notifyDataSetChanged()
            }
        }

    }
}
