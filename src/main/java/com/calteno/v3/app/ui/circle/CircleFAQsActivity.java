/*
 * FAQ screen with three questions whose answers open and close on tap, plus a row that opens the
 * terms link and a row that opens the missing order report screen. The click listeners are
 * attached in updateUI, not onCreate, so none of the rows respond until updateUI has run. Each
 * question header toggles only its own answer row, so any number of answers can be open at once.
 */
package com.calteno.v3.app.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity;

public class CircleFAQsActivity extends BaseActivity {

    @BindView(R.id.question1Header)
    public RelativeLayout question1Header;
    @BindView(R.id.answer1Row)
    public LinearLayout answer1Row;
    @BindView(R.id.question2Header)
    public RelativeLayout question2Header;
    @BindView(R.id.answer2Row)
    public LinearLayout answer2Row;
    @BindView(R.id.question3Header)
    public RelativeLayout question3Header;
    @BindView(R.id.answer3Row)
    public LinearLayout answer3Row;
    @BindView(R.id.caltenoCircleTermsRow)
    public RelativeLayout caltenoCircleTermsRow;
    @BindView(R.id.reportMissingOrderRow)
    public RelativeLayout reportMissingOrderRow;

    /**
     * Set in onCreate; it is used as the context for the report intent.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Each call adds the listeners again and replaces the earlier ones, so calling it more than
     * once is harmless.
     */
    @Override
    public void updateUI() {
        question1Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE opens the answer; VISIBLE or INVISIBLE both close it to GONE.
                if (answer1Row.getVisibility() == View.GONE) {
                    answer1Row.setVisibility(View.VISIBLE);
                } else {
                    answer1Row.setVisibility(View.GONE);
                }
            }
        });

        question2Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer2Row.getVisibility() == View.GONE) {
                    answer2Row.setVisibility(View.VISIBLE);
                } else {
                    answer2Row.setVisibility(View.GONE);
                }
            }
        });

        question3Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer3Row.getVisibility() == View.GONE) {
                    answer3Row.setVisibility(View.VISIBLE);
                } else {
                    answer3Row.setVisibility(View.GONE);
                }
            }
        });

        caltenoCircleTermsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms link from string resources through the inherited openUrl.
                CircleFAQsActivity.this.openUrl(CircleFAQsActivity.this.getString(R.string.link_circle_terms));
            }
        });

        reportMissingOrderRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the report screen on top, without finishing this one.
                Intent intent = new Intent(mContext, CircleReportMissingOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.v3_activity_circle_faqs;
    }
}
