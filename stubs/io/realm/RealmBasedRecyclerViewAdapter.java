/*
 * Stand-in for realm-recyclerview's RealmBasedRecyclerViewAdapter (io.realm), written for this
 * project; see README.md. Shows one row for each of its live results and refreshes after every
 * transaction that its Realm commits. The two animation flags are ignored.
 */
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class RealmBasedRecyclerViewAdapter<T extends RealmObject, VH extends RealmViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected LayoutInflater inflater;
    protected RealmResults<T> realmResults;

    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults,
                                         boolean animateResults, boolean addingNewAnimation) {
        this.inflater = LayoutInflater.from(context);
        this.realmResults = realmResults;
        if (realmResults != null) {
            realmResults.query.realm.changeListeners.add(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public abstract VH onCreateRealmViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindRealmViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return onCreateRealmViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindRealmViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return realmResults == null ? 0 : realmResults.size();
    }
}
