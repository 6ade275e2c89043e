/*
 * Collects a written review and four star ratings for an order and submits them through
 * SubmitCommentTask. initViews reads the commented user and order id from the launching intent and
 * binds the views. The submit tap validates the input, shows a cancelable progress dialog and
 * starts the task with the text and the four scores.
 */
package com.zx.logistic.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zx.logistic.bean.CommentBean;

public class OrderCommentActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zx.logistic.R.layout.publish_comment_activity);
        setHeader(0, this, "发表评论", 0, null);
        initViews();
    }

    private void initViews() {
        if (getIntent().getExtras() != null) {
            // Both extras are read only when the intent carries a bundle; without one,
            // commentedUser stays null and orderId stays 0. areCommentsUser must be present, since
            // toString() is called on its value.
            this.commentedUser = getIntent().getExtras().get("areCommentsUser").toString();
            this.orderId = (int) getIntent().getLongExtra("cmtOrderId", 0L);
        }
        this.backButton = (ImageView) findViewById(com.zx.logistic.R.id.btn_left);
        this.submitButton = (Button) findViewById(com.zx.logistic.R.id.commentComfirmBtn);
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.contentEdit = (EditText) findViewById(com.zx.logistic.R.id.et_ordercomment_content);
        this.comprehensiveBar = (RatingBar) findViewById(com.zx.logistic.R.id.comprehensiveRB);
        this.serviceAttitudeBar = (RatingBar) findViewById(com.zx.logistic.R.id.serviceAttitudeRB);
        this.serviceQualityBar = (RatingBar) findViewById(com.zx.logistic.R.id.serviceQualityRB);
        this.integrityBar = (RatingBar) findViewById(com.zx.logistic.R.id.integrityDegreeRB);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.zx.logistic.R.id.btn_left_ll:
            case com.zx.logistic.R.id.btn_left:
                finish();
                break;
            case com.zx.logistic.R.id.commentComfirmBtn:
                String content = this.contentEdit.getText().toString();
                // Ratings are truncated to whole stars: 3.5 becomes 3 and 0.5 becomes 0, which
                // counts as unrated below.
                int comprehensiveScore = (int) this.comprehensiveBar.getRating();
                int serviceScore = (int) this.serviceAttitudeBar.getRating();
                int qualityScore = (int) this.serviceQualityBar.getRating();
                int integrityScore = (int) this.integrityBar.getRating();
                if ((comprehensiveScore == 0) || (serviceScore == 0) || (qualityScore == 0)
                    || (integrityScore == 0)) {
                    Toast.makeText(this, "还有未评分项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only an exactly empty text is refused, so whitespace passes. This check runs
                // after the rating check, so a missing rating is reported first.
                if ("".equals(content)) {
                    Toast.makeText(this, "请填写点评内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is kept in a package-visible field; being cancelable lets the user
                // dismiss it with back while the task is still running.
                this.progressDialog = ProgressDialog.show(this, null, "正在提交评论...");
                this.progressDialog.setCancelable(true);
                new SubmitCommentTask(this, this, content, comprehensiveScore, serviceScore, qualityScore, integrityScore).execute();
                break;
        }
    }

    String commentedUser;
    int orderId;
    private Button submitButton;
    private EditText contentEdit;
    private ImageView backButton;
    private RatingBar comprehensiveBar;
    private RatingBar serviceAttitudeBar;
    private RatingBar serviceQualityBar;
    private RatingBar integrityBar;
    ProgressDialog progressDialog;
    CommentBean commentBean;
}
