/*
 * Shows a PostLookAddProductsFragment in R.id.container, built from an ImageSelectModel passed in
 * as a serializable intent extra. Later screens are pushed over it with startFragment and go onto
 * the back stack. Back presses pop that stack until it is empty, then close the activity. Activity
 * results are passed on to whichever fragment is in the container at that moment.
 */
package com.calteno.app.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calteno.app.R
import com.calteno.app.fragments.PostLookAddProductsFragment
import com.calteno.app.models.ImageSelectModel

class PostLookRevampActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key read in onCreate, whose value is cast to ImageSelectModel.
         */
        val SELECTED_IMAGE_MODEL_KEY = "SELECTED_IMAGE_MODEL"
    }

    var selectedModel: ImageSelectModel? = null
    var mainFragment: PostLookAddProductsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_look_revamp)

        intent?.extras?.let {
            if (it[SELECTED_IMAGE_MODEL_KEY] != null) {
                // Read only when the key is present, so without it selectedModel stays null and
                // newInstance receives null.
                selectedModel = it.getSerializable(SELECTED_IMAGE_MODEL_KEY) as ImageSelectModel
            }
        }
        // After recreation the manager restores the fragment itself, so only the reference is
        // looked up again.
        if (savedInstanceState != null) {
            // The tag must match the one given to add below, or mainFragment stays null after
            // recreation.
            mainFragment = supportFragmentManager.findFragmentByTag("mainFragment") as? PostLookAddProductsFragment
        } else if (mainFragment == null) {
            mainFragment = PostLookAddProductsFragment.newInstance(selectedModel)
            // Added without addToBackStack, so the main fragment is the base screen and the back
            // stack holds only fragments pushed by startFragment.
            supportFragmentManager.beginTransaction().add(R.id.container, mainFragment!!, "mainFragment").commit()
        }
    }

    /**
     * A null fragment commits nothing. Otherwise the container content is replaced and the step
     * goes on the back stack, so back returns to the previous fragment.
     */
    fun startFragment(fragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment != null) {
            transaction.replace(R.id.container, fragment).addToBackStack(null).commit()
        }
    }

    fun popFragment() {
        supportFragmentManager.popBackStackImmediate()
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            // An empty back stack means only the main fragment is showing, so back closes the
            // activity instead.
            fragmentManager.popBackStackImmediate()
        } else {
            finish()
        }
    }

    // pass the result on to the fragment currently in the container
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentFrag =
            supportFragmentManager.findFragmentById(R.id.container)
        // Goes to the fragment in the container now, which after startFragment may not be
        // mainFragment.
        currentFrag?.onActivityResult(requestCode, resultCode, data)
    }
}
