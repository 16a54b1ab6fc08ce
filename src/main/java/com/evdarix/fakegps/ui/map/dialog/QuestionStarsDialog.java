/*
 * A three-button rating prompt built like the other dialogs: the layout is set, the views are
 * bound with ButterKnife, and one click handler serves all buttons. Only Yes leaves the app,
 * through an ACTION_VIEW intent on a market: URI built from the running package name. The other
 * two buttons just dismiss, and no answer is recorded here.
 */
package com.evdarix.fakegps.ui.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdarix.fakegps.R;

/**
 * Asks for a rating. Yes opens the app's page in the store; No and Later only close the dialog.
 */
public class QuestionStarsDialog extends Dialog implements View.OnClickListener {
    private Activity context;

    @BindView(R.id.btnQuestionStartLater)
    Button btnQuestionStartLater;
    @BindView(R.id.btnQuestionStartNo)
    Button btnQuestionStartNo;
    @BindView(R.id.btnQuestionStartYes)
    Button btnQuestionStartYes;

    public QuestionStarsDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_question_stars);
        ButterKnife.bind(this);

        btnQuestionStartLater.setOnClickListener(this);
        btnQuestionStartNo.setOnClickListener(this);
        btnQuestionStartYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnQuestionStartYes:
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
                dismiss();
                break;
            // No and Later fall through to the same dismiss, so this class alone cannot tell them
            // apart.
            case R.id.btnQuestionStartNo:
            case R.id.btnQuestionStartLater:
                dismiss();
                break;
        }
    }
}
