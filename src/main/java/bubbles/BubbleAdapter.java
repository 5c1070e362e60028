/*
 * Backs a RecyclerView grid of 20 bubbles whose state lives in one static list, so every adapter
 * instance and the static getBubble see the same items, and building a new adapter resets them
 * all. Binding shows the pop_bubble picture until an item's popped flag is set, then that item's
 * own picture. Clicks are passed to the one listener with the holder's adapter position. Code that
 * flips popped through getBubble must notify the adapter for the picture to change, and allPopped
 * then tells when every bubble is done.
 */
package bubbles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.media.DrawableRes;
import app.media.ViewIdRes;
import pelletix.com.surpriseeggsclassic.R;

/**
 * The pop-it grid. The bubbles are kept in a static list that each new adapter fills afresh, all
 * unpopped.
 */
public class BubbleAdapter extends RecyclerView.Adapter<BubbleAdapter.BubbleHolder> {
    private static final int BUBBLE_COUNT = 20;
    /**
     * Static, so it outlives any one adapter; only the constructor fills it.
     */
    private static final List<BubbleItem> bubbles = new ArrayList<>();
    private BubbleHolder.BubbleClickListener listener;

    public BubbleAdapter() {
        int[] poppedImages = {DrawableRes.bubble1, DrawableRes.bubble2, DrawableRes.bubble3, DrawableRes.bubble4,
                DrawableRes.bubble5, DrawableRes.bubble6, DrawableRes.bubble7, DrawableRes.bubble8};
        // Without clearing, each new adapter would add 20 more bubbles to the shared list.
        bubbles.clear();
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            BubbleItem item = new BubbleItem();
            // The eight pictures repeat in order: bubbles 0, 8 and 16 get bubble1, and bubble 19
            // gets bubble4, since 19 % 8 is 3.
            item.imageRes = poppedImages[i % poppedImages.length];
            bubbles.add(item);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any pos outside 0 to 19.
     */
    public static BubbleItem getBubble(int pos) {
        return bubbles.get(pos);
    }

    public boolean allPopped() {
        for (BubbleItem item : bubbles) {
            if (!item.popped) return false;
        }
        // Also true for an empty list, which is only the case before any adapter has been built.
        return true;
    }

    public void setBubbleClickListener(BubbleHolder.BubbleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BubbleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bubble_item, parent, false);
        final BubbleHolder holder = new BubbleHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the views exist still hears
                // every click.
                if (listener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) when the holder is no
                    // longer bound; it is passed on as it is.
                    listener.onBubbleClick(holder.getBindingAdapterPosition(), v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BubbleHolder holder, int position) {
        BubbleItem item = bubbles.get(position);
        holder.image.setImageResource(item.popped ? item.imageRes : R.drawable.pop_bubble);
    }

    @Override
    public int getItemCount() {
        return bubbles.size();
    }

    public static class BubbleHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        public interface BubbleClickListener {
            void onBubbleClick(int pos, View view);
        }

        BubbleHolder(View view) {
            super(view);
            image = view.findViewById(ViewIdRes.bubbleImage);
        }
    }
}
