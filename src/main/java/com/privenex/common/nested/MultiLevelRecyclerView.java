package com.privenex.common.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that shows a tree: each row has a level and may have children, shown below it while it
 * is expanded. The adapter (an ItemList) holds the rows shown; toggling a row inserts or removes
 * its shown descendants there.
 */
public class MultiLevelRecyclerView extends RecyclerView {
    /** A row of the tree. */
    public static class Item {
        private final int level;
        private List<? extends Item> children = new ArrayList<>();
        private boolean expanded;

        public Item(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public List<? extends Item> getChildren() {
            return children;
        }

        public void setChildren(List<? extends Item> children) {
            this.children = children;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    /** The adapter of the tree: the rows it shows, in order. */
    public interface ItemList {
        List<? extends Item> getItemList();
    }

    private boolean toggleItemOnClick = true;

    public MultiLevelRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View row = findChildViewUnder(e.getX(), e.getY());
                int position = row == null ? NO_POSITION : getChildAdapterPosition(row);
                if (toggleItemOnClick && position != NO_POSITION) toggleGroup(position);
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                taps.onTouchEvent(e);
                return false;
            }
        });
    }

    /** Whether a tap on a row expands or collapses it (else only toggleGroup does). */
    public void setToggleItemOnClick(boolean toggle) {
        toggleItemOnClick = toggle;
    }

    /** The adapter's rows were replaced: stop scrolling and drop the row views made for the old ones. */
    public void reset() {
        stopScroll();
        getRecycledViewPool().clear();
    }

    /** Expands the row at position (showing its children, and theirs that are expanded) or collapses it. */
    @SuppressWarnings("unchecked")
    public void toggleGroup(int position) {
        List<Item> rows = (List<Item>) ((ItemList) getAdapter()).getItemList();
        Item item = rows.get(position);
        if (item.isExpanded()) {
            int end = position + 1;
            while (end < rows.size() && rows.get(end).getLevel() > item.getLevel()) end++;
            rows.subList(position + 1, end).clear();
            item.setExpanded(false);
            getAdapter().notifyItemRangeRemoved(position + 1, end - position - 1);
        } else if (item.getChildren() != null && !item.getChildren().isEmpty()) {
            List<Item> shown = new ArrayList<>();
            addShown(item.getChildren(), shown);
            rows.addAll(position + 1, shown);
            item.setExpanded(true);
            getAdapter().notifyItemRangeInserted(position + 1, shown.size());
        }
    }

    private static void addShown(List<? extends Item> items, List<Item> shown) {
        for (Item child : items) {
            shown.add(child);
            if (child.isExpanded() && child.getChildren() != null) addShown(child.getChildren(), shown);
        }
    }
}
