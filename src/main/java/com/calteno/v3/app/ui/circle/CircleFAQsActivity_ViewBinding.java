/*
 * Butterknife binding for the FAQ screen: it looks up all eight views, three question headers,
 * three answer rows and two link rows, from the window's view tree. unbind clears every one of
 * them and then lets the base binding do its own cleanup. The field names and view ids must match
 * those declared in CircleFAQsActivity.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class CircleFAQsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleFAQsActivity target;

    public CircleFAQsActivity_ViewBinding(CircleFAQsActivity target) {
        // Uses the activity's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public CircleFAQsActivity_ViewBinding(CircleFAQsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type, so a layout
        // without any of these views fails when binding.
        target.question1Header = Utils.findRequiredViewAsType(source, R.id.question1Header, "field 'question1Header'", RelativeLayout.class);
        target.answer1Row = Utils.findRequiredViewAsType(source, R.id.answer1Row, "field 'answer1Row'", LinearLayout.class);
        target.question2Header = Utils.findRequiredViewAsType(source, R.id.question2Header, "field 'question2Header'", RelativeLayout.class);
        target.answer2Row = Utils.findRequiredViewAsType(source, R.id.answer2Row, "field 'answer2Row'", LinearLayout.class);
        target.question3Header = Utils.findRequiredViewAsType(source, R.id.question3Header, "field 'question3Header'", RelativeLayout.class);
        target.answer3Row = Utils.findRequiredViewAsType(source, R.id.answer3Row, "field 'answer3Row'", LinearLayout.class);
        target.caltenoCircleTermsRow = Utils.findRequiredViewAsType(source, R.id.caltenoCircleTermsRow, "field 'caltenoCircleTermsRow'", RelativeLayout.class);
        target.reportMissingOrderRow = Utils.findRequiredViewAsType(source, R.id.reportMissingOrderRow, "field 'reportMissingOrderRow'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CircleFAQsActivity target = this.target;
        // A second unbind throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.question1Header = null;
        target.answer1Row = null;
        target.question2Header = null;
        target.answer2Row = null;
        target.question3Header = null;
        target.answer3Row = null;
        target.caltenoCircleTermsRow = null;
        target.reportMissingOrderRow = null;

        // The base binding is cleared after this class's own fields.
        super.unbind();
    }
}
