/*
 * Stand-in for realm-recyclerview's RealmRecyclerView, written for this project; see README.md.
 * A RecyclerView that lists its adapter's rows one under another.
 */
package co.moonmonkeylabs.realmrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RealmRecyclerView extends RecyclerView {

    public RealmRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
