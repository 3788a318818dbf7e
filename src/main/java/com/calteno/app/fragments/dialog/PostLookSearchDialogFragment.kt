/*
 * Full-screen search dialog that sends the typed text and the selected gender code to SearchDM for
 * autocomplete suggestions. The reply is turned into title and content rows for PostSearchAdapter,
 * plus an optional footer for a "search"-type suggestion. Tapping a row or the footer passes that
 * suggestion and the current mSelectGender to the callback given to newInstance, then dismisses.
 * Gender is picked in GenderDialogFragment and only affects searches started after the pick.
 * onActivityCreated sets up the header, the gender picker and the list, in that order.
 */
package com.calteno.app.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.calteno.app.FWApp
import com.calteno.app.R
import com.calteno.app.adapters.PostSearchAdapter
import com.calteno.app.datamanager.SearchDM
import com.calteno.app.models.PostSRContentModel
import com.calteno.app.models.PostSRTitleModel
import com.calteno.app.models.PostSeachResultModel
import com.calteno.app.utils.AppManager
import com.calteno.model.app.GenderFilterOption
import com.calteno.v3.app.model.AutoCompleteModel
import com.calteno.v3.app.model.AutoCompleteSuggestionDetailModel
import com.calteno.v3.app.utils.AppUtils
import kotlinx.android.synthetic.main.fragment_post_look_search_revamp.view.*

class PostLookSearchDialogFragment : DialogFragment() {

    companion object {

        /**
         * The callback is kept in a field, not in the arguments bundle.
         */
        fun newInstance(onItemClick: (AutoCompleteSuggestionDetailModel?, genderCode: String) -> Unit) = PostLookSearchDialogFragment().apply {
            this.mOnItemClick = onItemClick
        }
    }

    // Starting gender code, and the fallback when a chosen option has a null code.
    private val defaultGenderValue = "W"
    var mItems : ArrayList<PostSeachResultModel> = ArrayList()
    var mAdapter: PostSearchAdapter? = null

    // Suggestion shown in the footer, written by setBottomDirectlySearch and read when the footer
    // is tapped.
    private var mDirectlySearch: AutoCompleteSuggestionDetailModel ?= null
    private var mGenders: ArrayList<GenderFilterOption> ?= null

    // Stops a second gender dialog from opening while one is showing; it is cleared in that
    // dialog's onDismiss.
    var mIsGenderShowing = false
    var mSelectGender = defaultGenderValue
    var mOnItemClick: ((suggestion: AutoCompleteSuggestionDetailModel?, genderCode: String) -> Unit ) ? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenTransparentBlackDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Asks for the soft keyboard to be shown as soon as the dialog window appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_look_search_revamp, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHeader()
        setGender()
        setRecyclerView()
    }

    fun onItemClick(item: AutoCompleteSuggestionDetailModel?) {
        // The gender code passed on is whatever was selected when the tap happened.
        AppUtils.closeKeyboard(context, requireView().editText)
        mOnItemClick?.invoke(item, mSelectGender)
        dismiss()
    }

    fun goSearch(text: String, gender: String) {

        // The request runs asynchronously, and every non-empty text change starts a new one, so
        // replies can arrive out of order.
        SearchDM.getSearchAutoComplete(text, gender, object: SearchDM.OnSearchDMListener {
            override fun searchResult(result: AutoCompleteModel?) {
                // Ignore results for a query that no longer matches the input
                val queryText = view?.editText?.text?.toString()
                // If the user types "sh" and then "sho", a late reply for "sh" is dropped because
                // the field now reads "sho". The reply is also dropped once the view is gone,
                // because queryText is then null.
                if (queryText.isNullOrEmpty() || queryText != text) return

                if (result != null && !result.suggestions.isNullOrEmpty()) {

                    val displayList = ArrayList<PostSeachResultModel>()
                    // This local shadows the field and keeps the last "search"-type detail found;
                    // the field is updated only through setBottomDirectlySearch.
                    var mDirectlySearch: AutoCompleteSuggestionDetailModel ? = null
                    result.suggestions.forEach { model ->
                        val title: String = model.title?: ""
                        // A titled group adds one header row, then one content row per detail;
                        // each content row carries the query so the adapter can use it.
                        if (!title.isNullOrEmpty()) {
                            displayList.add(PostSRTitleModel(title))
                            model.suggestions?.forEach { detail ->
                                displayList.add(PostSRContentModel(keywords = text, suggestion = detail))
                            }
                        } else {
                            // Untitled groups add no rows; they are only scanned for a type of
                            // "search" (any case), and a later match overwrites an earlier one.
                            model.suggestions?.forEach { detail ->
                                val type = detail.type ?: ""
                                if (type.equals(other = "search", ignoreCase = true)) {
                                    mDirectlySearch = detail
                                }
                            }
                        }
                    }

                    // The list can be empty while the footer is still shown, for example when
                    // every group is untitled.
                    showRecyclerView(!displayList.isNullOrEmpty())
                    mAdapter?.updateList(displayList)
                    setBottomDirectlySearch(mDirectlySearch)
                    return
                }

                // A null result or an empty suggestion list clears both the rows and the footer.
                mAdapter?.updateList(null)
                setBottomDirectlySearch(null)
                showRecyclerView(false)
            }

            // Errors leave the current results on screen.
            override fun onError(errorMesssage: String?) {
            }
        })
    }

    fun setBottomDirectlySearch(item: AutoCompleteSuggestionDetailModel?) {
        this.mDirectlySearch = item
        requireView().loFooter.visibility = if(item != null) View.VISIBLE else View.GONE
        if (item != null) {
            // Loads the image with the application context, so the request is not tied to this
            // fragment's lifecycle.
            Glide.with(FWApp.getFWAppContext())
                    .load(item.img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(requireView().imgSearch)
            requireView().tvSearch.text = item.displayname ?: ""
        }

        // The listener is set again on every call, but it reads the field at tap time, so it uses
        // the latest suggestion.
        requireView().loFooter.setOnClickListener {
            onItemClick(mDirectlySearch)
            dismiss()
        }
    }

    // Makes the first setHeader call on this instance focus the field and open the keyboard; later
    // calls skip that step.
    private var isInit = true
    private fun setHeader() {

        requireView().editText.hint = getString(R.string.SEARCH__SEARCH_FOR_PRODUCTS_BRANDS)
        requireView().editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                val text = requireView().editText?.text.toString()
                val showClearButtonFlag = text.isNotEmpty()
                requireView().imgClear.visibility =  if(showClearButtonFlag) View.VISIBLE else View.GONE
                // Empty text clears the results without sending a request.
                if (text.isNotEmpty()) {
                    goSearch(text, mSelectGender)
                } else {
                    setBottomDirectlySearch(null)
                    mAdapter?.updateList(null)
                    showRecyclerView(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        if (isInit) {
            requireView().editText.requestFocus()
            AppUtils.forceOpenKeyboard(context, requireView().editText)
            isInit = false
        }

        requireView().imgClear.setOnClickListener {
            // Setting empty text goes through afterTextChanged, which hides the clear button and
            // the results.
            requireView().editText.setText("")
        }

        requireView().loBack.setOnClickListener {
            dismiss()
        }
    }

    fun setTvGender(gender: GenderFilterOption?) {
        requireView().tvGender.text = gender?.selectionBox
    }

    private fun setGender() {

        // Options are loaded once per instance, and the label starts at the first option, or null
        // if there are none.
        if (mGenders == null) {
            val genders = AppManager.getGenderFilterOptions()
            setTvGender(genders.getOrNull(0))
            mGenders = genders
        }

        requireView().loGender.setOnClickListener {
            activity?.let { activity ->
                if (mIsGenderShowing) return@setOnClickListener
                else mIsGenderShowing = true

                // Picking an option updates the label and the code but does not rerun the current
                // search.
                val fragment = GenderDialogFragment.newInstance(onItemSelect = { option ->
                    setTvGender(option)
                    mSelectGender = option?.code ?: this.defaultGenderValue
                }, onDismiss = {
                    mIsGenderShowing = false
                })
                fragment.show(activity.supportFragmentManager, fragment.javaClass.name)
            }
        }
    }

    fun showRecyclerView(isOn: Boolean) {
        // Uses null-safe calls so that a reply arriving after the view is destroyed does nothing.
        view?.findViewById<RecyclerView>(R.id.rvSearch)?.visibility = if(isOn) View.VISIBLE else View.GONE
    }

    private fun setRecyclerView() {

        // The adapter is created once and backed by mItems; a row tap forwards that row's
        // suggestion, which may be null.
        if (mAdapter == null)
            mAdapter = PostSearchAdapter(mItems) {
                onItemClick(it?.suggestion)
            }

        requireView().rvSearch.layoutManager = LinearLayoutManager(activity)
        requireView().rvSearch.adapter = mAdapter
    }
}
