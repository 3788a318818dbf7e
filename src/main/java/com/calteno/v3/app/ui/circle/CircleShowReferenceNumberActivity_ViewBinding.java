/*
 * Binds the six views of CircleShowReferenceNumberActivity (title, three subtitles, a text view
 * and the action button) into its public fields and clears them on unbind. Binding runs after the
 * base class binding, and unbind nulls the fields before the base class unbind runs.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity_ViewBinding;

public class CircleShowReferenceNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleShowReferenceNumberActivity target;

  @UiThread
  public CircleShowReferenceNumberActivity_ViewBinding(CircleShowReferenceNumberActivity target) {
    // Defaults the source to the window decor view, so ids are looked up anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleShowReferenceNumberActivity_ViewBinding(CircleShowReferenceNumberActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each view must exist with the expected class, or binding throws right away with the field
    // name in the message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
    target.subtitleSecondTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSecondTextView, "field 'subtitleSecondTextView'", TextView.class);
    target.subtitleThirdTextView = Utils.findRequiredViewAsType(source, R.id.subtitleThirdTextView, "field 'subtitleThirdTextView'", TextView.class);
    target.caltenoLoveTextView = Utils.findRequiredViewAsType(source, R.id.caltenoLoveTextView, "field 'caltenoLoveTextView'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", Button.class);
  }

  @Override
  public void unbind() {
    CircleShowReferenceNumberActivity target = this.target;
    // Binding cannot be cleared twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are reset so that the activity releases its views after unbinding.
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.subtitleSecondTextView = null;
    target.subtitleThirdTextView = null;
    target.caltenoLoveTextView = null;
    target.actionButton = null;

    super.unbind();
  }
}
