/** Stand-in for XRecyclerView's RecyclerItemCallback (not served): item clicks with a tag telling which part was hit. */
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, H> {
    public void onItemClick(int position, T model, int tag, H holder) {
    }
}
