/*
 * Stand-in for realm-recyclerview's RealmViewHolder (io.realm), written for this project; see README.md.
 */
package io.realm;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RealmViewHolder extends RecyclerView.ViewHolder {

    public RealmViewHolder(View itemView) {
        super(itemView);
    }
}
