/*
 * Wraps FragmentManager transactions. add and replace tag each fragment with its class name and
 * can push a back stack entry under that same name, so removeFragmentByTag can find it later by
 * one string and choose between popping and removing. Back-press handling walks the fragment tree
 * from the most recently added visible fragment downwards and pops the deepest back stack that has
 * an entry. Every transaction ends with commit, so it runs later on the main thread, not during
 * the call.
 */
package com.calteno.v2.app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calteno.app.R;

import java.util.List;

/**
 * Puts screens into containers. Each fragment is tagged with its class name, which is also its
 * back stack name. Animations: 0 none, 2 push (the new screen slides in from the right, the old
 * one out to the left, reversed on back), 3 layer (slides in from the right over the screen and
 * back out to the right).
 */
public class FragmentUtils {

    private static void setAnimations(FragmentTransaction transaction, int anim) {
        // Values other than 2 and 3, such as 0, leave the transaction's custom animations unset.
        switch (anim) {
            case 2:
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                break;
            case 3:
                // The four slots are enter, exit, popEnter and popExit; here both exit slots use
                // pop_exit.
                transaction.setCustomAnimations(R.anim.enter, R.anim.pop_exit, R.anim.pop_enter, R.anim.pop_exit);
                break;
        }
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, boolean addToBackStack, int anim) {
        // Two fragments of the same class get the same tag, so a lookup by tag cannot tell them
        // apart.
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fm.beginTransaction();
        setAnimations(transaction, anim);
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment, int containerId, boolean addToBackStack, int anim) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fm.beginTransaction();
        setAnimations(transaction, anim);
        // replace removes whatever is in containerId before adding; with the back stack entry,
        // pressing back restores those fragments.
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * A fragment put on the back stack is popped, which also undoes its transaction; one that
     * wasn't is removed.
     */
    public static void removeFragmentByTag(FragmentManager fm, String tag, int anim) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        // Matches on the entry name, which addFragment and replaceFragment set to the same
        // class-name tag.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                // POP_BACK_STACK_INCLUSIVE pops this entry and every entry above it: with entries
                // A, B and C, popping B also pops C.
                fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        // Reached when the fragment exists but has no back stack entry of its name, as after an
        // add with addToBackStack false.
        FragmentTransaction transaction = fm.beginTransaction();
        setAnimations(transaction, anim);
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * Back goes to the deepest screen first: a visible fragment whose own children take it, else
     * this manager's back stack. False when there is nothing to go back to, so the caller can
     * close.
     */
    public static boolean dispatchOnBackPressedToFragments(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        // Going from the end visits the most recently added fragments first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Recursing into the child manager lets a nested screen take back before its parent's
            // stack is touched; the first one that handles it ends the search.
            if (fragment != null && fragment.isVisible() && dispatchOnBackPressedToFragments(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
