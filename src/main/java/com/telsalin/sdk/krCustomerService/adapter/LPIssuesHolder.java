/*
 * Renders one issue row with its answer text and content, and wires two actions. Tapping the row
 * opens LPReplyActivity for that issue. Tapping the delete icon asks for confirmation and then
 * chains two server calls, a session lookup followed by the delete. The row is removed from the
 * adapter only when the delete reports true. The context must be an Activity, because both actions
 * and startActivity cast it.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.action.LPBaseActionKR;
import com.telsalin.sdk.krCustomerService.action.LPDelIssuesAction;
import com.telsalin.sdk.krCustomerService.action.LPSessionByPassport;
import com.telsalin.sdk.krCustomerService.activity.LPReplyActivity;
import com.telsalin.sdk.krCustomerService.bean.IssuesBean;

public class LPIssuesHolder extends BaseHolderLV<IssuesBean.DataBean> {
    private ImageView mDeleteImageView;
    private TextView mContentTextView;
    private TextView mTextView;
    private ImageView mImageView;
    public LPIssuesHolder(Context context, ViewGroup parent, BaseAdapterLV<IssuesBean.DataBean> adapter, int position, IssuesBean.DataBean bean) {
        super(context, parent, adapter, position, bean);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        // The layout is inflated with a null parent. The views are looked up once here and reused
        // on every refresh.
        View convertView = LayoutInflater.from(context).inflate(R.layout.issues_item, null);
        mTextView = convertView.findViewById(R.id.status_tv);
        mDeleteImageView = convertView.findViewById(R.id.delete_iv);
        mContentTextView = convertView.findViewById(R.id.content_tv);

        mDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you confirm to delete it?");
                // The cancel listener is empty because AlertDialog closes itself when one of its
                // buttons is pressed.
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("confirm", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // fetch a session first, then delete the issue with it
                        new LPSessionByPassport((Activity) context).getSessionByPassport().setOnResultListener(new LPBaseActionKR.OnResultListener() {
                            @Override
                            public void OnResult(Object object) {
                                // The delete call runs only inside the session callback. It
                                // receives the session string as its first argument, together with
                                // this row's ID.
                                new LPDelIssuesAction((Activity) context).delIssues((String) object, bean.getID()).setOnResultListener(new LPBaseActionKR.OnResultListener() {
                                    @Override
                                    public void OnResult(Object object) {
                                        // The result is cast to boolean, so the action must
                                        // deliver a Boolean. A false result leaves the row in the
                                        // list.
                                        if ((boolean) object) {
                                            adapter.remove(bean);
                                        }
                                    }
                                });
                            }
                        });

                    }
                });
                builder.show();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LPReplyActivity.class);
                // Appending an empty string turns the ID into text, so LPReplyActivity receives it
                // as a String extra under the "ID" key.
                intent.putExtra("ID", bean.getID() + "");
                ((Activity) context).startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    protected void onRefreshView(IssuesBean.DataBean bean, int position) {
        // The status line shows the record's answer message field.
        mTextView.setText(bean.getAns_msg());
        mContentTextView.setText(bean.getContent());
    }
}
