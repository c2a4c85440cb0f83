/*
 * Lets the active user change their password. Three text fields feed a local check, and when the
 * check passes a blocking overlay is shown and the change request is sent through
 * BBcomSimpleApiClient. The reply arrives as a ChangePasswordEvent on the main thread through
 * EventBus, which this fragment receives only between onStart and onStop. On success it saves the
 * user name with an MD5 hash of the new password, shows a toast and posts a message to a Handler
 * created in onResume, which pops the back stack if the fragment is still visible. Each field also
 * gets a clear icon on its right that appears while it holds text and empties it when tapped.
 */
package com.ralberex.mobile.fragment.settings

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.ralberex.events.ChangePasswordEvent
import com.ralberex.mobile.BBcomApplication
import com.ralberex.mobile.R
import com.ralberex.mobile.activity.UniversalNavActivity
import com.ralberex.mobile.controls.PasswordValidationTextView
import com.ralberex.mobile.data.entity.User
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient
import com.ralberex.mobile.fragment.BBcomContentFragment
import com.ralberex.mobile.ui.BBcomToast
import com.ralberex.mobile.ui.BlockingWaitController
import com.ralberex.utils.APIStringUtils
import com.ralberex.utils.AccountInfoValidator
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.fragment.app.FragmentActivity

class ChangePasswordFragment : BBcomContentFragment() {
    private var waitController: BlockingWaitController? = null
    /**
     * Stays null if the host activity is not a UniversalNavActivity, because the cast failure is
     * only printed.
     */
    internal var activity: UniversalNavActivity? = null
    /**
     * Kept as a field because the success handler reads it again to hash the new password after
     * the request finishes.
     */
    var newPasswordEdit: EditText? = null
    /**
     * Read once in onCreateView. If it is null, the known user is saved with an empty user name.
     */
    private var user: User? = null
    /**
     * The single drawable shared by all three fields. The touch listener compares by identity
     * against it to tell that the clear icon is showing.
     */
    internal var clearButton: Drawable? = null
    /**
     * Created fresh on each onResume. It holds the fragment only through a WeakReference, so a
     * queued message cannot keep a destroyed fragment alive.
     */
    private var handler: ChangePasswordSuccessHandler? = null
    private var passwordValidation: PasswordValidationTextView? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            this.activity = activity as UniversalNavActivity
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        handler = ChangePasswordSuccessHandler(WeakReference(this))
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so a reply posted while the fragment is stopped is
        // not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_change_password, container,
                false)
        val currentPasswordEdit = fragmentView.findViewById<View>(R.id.current_password_edit) as EditText
        newPasswordEdit = fragmentView.findViewById<View>(R.id.new_password_edit) as EditText
        passwordValidation =
                fragmentView.findViewById<View>(R.id.password_validation) as PasswordValidationTextView
        val confirmNewPasswordEdit = fragmentView.findViewById<View>(R.id.confirm_new_password_edit) as EditText
        // Each edit to the new password refreshes the strength display at once. It runs from both
        // onTextChanged and afterTextChanged, so the display is updated twice per change.
        newPasswordEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int,
                                           arg3: Int) {
                //unused method - runs before text fields have been edited
            }

            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int,
                                       arg3: Int) {
                //validate password for every new char added
                validatePassword(newPasswordEdit as EditText)
            }

            override fun afterTextChanged(arg0: Editable) {
                //validate password when added all the string at once (for example: paste)
                validatePassword(newPasswordEdit as EditText)
            }
        })
        val saveButton = fragmentView.findViewById<View>(R.id.save_button) as Button
        waitController = BlockingWaitController(fragmentView)
        clearButton = resources.getDrawable(R.drawable.delete_x)
        setUpClearButton(currentPasswordEdit)
        setUpClearButton(newPasswordEdit as EditText)
        setUpClearButton(confirmNewPasswordEdit)
        user = BBcomApplication.getActiveUser()
        saveButton.setOnClickListener {
            // The blocker shown on the next line is hidden only in onChangePasswordEventReceived.
            if (passwordValidation(currentPasswordEdit,
                            confirmNewPasswordEdit, newPasswordEdit as EditText)) {
                waitController!!.showBlocker()
                BBcomSimpleApiClient.getInstance(getActivity()?.applicationContext)
                        .profileChangePassword(BBcomApplication.getActiveUserId(),
                                currentPasswordEdit.text.toString(),
                                newPasswordEdit!!.text.toString())
            }
        }
        return fragmentView
    }

    /*
	  * Validate password
	  */
    private fun validatePassword(newPasswordEdit: EditText) {
        val newPassword = newPasswordEdit.text.toString()
        passwordValidation?.updateDisplay(newPassword)
    }

    /**
     * The checks run in a fixed order, and only the first failure is toasted. For example, current
     * "abc1" with new "abc1" passes the empty check and then stops at the must-differ message
     * before strength or confirmation are looked at.
     */
    private fun passwordValidation(currentPasswordEdit: EditText, confirmNewPasswordEdit: EditText, newPasswordEdit: EditText): Boolean {
        val currentPw = currentPasswordEdit.text.toString()
        val newPw = newPasswordEdit.text.toString()
        val confirmPw = confirmNewPasswordEdit.text.toString()
        val activity: FragmentActivity? = getActivity()
        if (currentPw == "" || newPw == "" || confirmPw == "") {
            BBcomToast.toastItBadNewsBrah(activity,
                    R.string.empty_fields_message, 0)
            return false
        } else if (currentPw == newPw) {
            BBcomToast.toastItBadNewsBrah(activity,
                    R.string.validate_new_current_password_must_differ, 0)
            return false
        } else if (!AccountInfoValidator.getPasswordValidationStatus(newPw).isValid) {
            BBcomToast.toastItBadNewsBrah(activity,
                    R.string.validate_change_password_general, 0)
            return false
        } else if (newPw != confirmPw) {
            BBcomToast.toastItBadNewsBrah(activity,
                    R.string.validate_password_match, 0)
            return false
        } else
            return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePasswordEventReceived(event: ChangePasswordEvent) {
        if (event.mSuccess) {
            waitController!!.hideBlocker()
            (activity as ProfileSettings).loginDao.saveKnownUser(if (user != null) user!!.userName else "", APIStringUtils.hashStringWithMD5(newPasswordEdit!!.text
                    .toString()), BBcomApplication.getActiveUserId())
            BBcomToast.toastItYeahBuddy(getActivity(),
                    R.string.password_changed_succesfully, 0)
            // Closing the screen goes through the handler, so the back stack is popped in a later
            // main-thread message instead of inside this event callback.
            handler?.sendEmptyMessage(CHANGE_PASSWORD_SUCCESS_MESSAGE)

        } else {
            waitController!!.hideBlocker()
            // A server-supplied message is preferred. Without one, the failure is reported as a
            // connection problem.
            if (event.mErrorMessage != null) {
                BBcomToast.toastItBadNewsBrah(getActivity(),
                        event.mErrorMessage, 0)
            } else {
                BBcomToast.toastItBadNewsBrah(getActivity(),
                        R.string.no_internet_connection, 0)
            }
        }
    }

    private fun setUpClearButton(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int,
                                           arg3: Int) {
            }

            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int,
                                       arg3: Int) {
                val text = editText.text.toString()
                // The clear icon occupies the right compound drawable slot and shows only while
                // the field is non-empty.
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, if (text == "")
                    null
                else
                    clearButton, null)
            }

            override fun afterTextChanged(arg0: Editable) {
            }
        })
        editText.setOnTouchListener(View.OnTouchListener { v, event ->
            if (editText.compoundDrawables[2] == null) {
                return@OnTouchListener false
            }

            if (event.action != MotionEvent.ACTION_UP) {
                return@OnTouchListener false
            }

            if (editText.compoundDrawables[2] == clearButton) {

                // Only taps within the icon's width from the right padding edge count. For
                // example, width 400, paddingRight 16 and icon width 48 mean x must exceed 336.
                if (event.x > editText.width - editText.paddingRight - clearButton!!.intrinsicWidth) {
                    editText.setText("")
                    // Clearing the text already triggers onTextChanged, which removes the icon.
                    // This call removes all drawables directly as well.
                    editText.setCompoundDrawables(null, null, null, null)
                }
            }
            // Always returns false so the EditText still handles the touch normally, including
            // focus and cursor placement.
            false
        })
    }

    private class ChangePasswordSuccessHandler(val fragment: WeakReference<ChangePasswordFragment>) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == CHANGE_PASSWORD_SUCCESS_MESSAGE) {
                // The back stack is popped only while the fragment still exists and is visible. A
                // message that arrives after the user has left is ignored.
                if (fragment.get() != null && fragment.get()!!.isVisible) {
                    try {
                        fragment.get()!!.fragmentManager?.popBackStack()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    override fun getHeaderString(): Int
        = R.string.change_password

    companion object {
        /**
         * The message code shared by the success handler's send call and handleMessage, which must
         * match.
         */
        private val CHANGE_PASSWORD_SUCCESS_MESSAGE = 1
    }

}
