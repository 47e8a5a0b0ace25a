/*
 * Stand-in for the MergeAdapter of the cwac-merge library, which no registry here serves.
 * Written from its callers in this project: a ListAdapter that shows the adapters added to it one
 * after another.
 */
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public class MergeAdapter extends BaseAdapter {

    private final List<ListAdapter> pieces = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    /** Answers from the piece that holds the row at position, asked with the row's place in it. */
    private <T> T fromPiece(int position, BiFunction<ListAdapter, Integer, T> answer, T none) {
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                return answer.apply(piece, position);
            }
            position -= piece.getCount();
        }
        return none;
    }

    @Override
    public Object getItem(int position) {
        return fromPiece(position, ListAdapter::getItem, null);
    }

    @Override
    public long getItemId(int position) {
        return fromPiece(position, ListAdapter::getItemId, -1L);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fromPiece(position, (piece, row) -> piece.getView(row, convertView, parent), null);
    }

    /** Each piece keeps its own view types, so a recycled row only returns to its own piece. */
    @Override
    public int getViewTypeCount() {
        int types = 0;
        for (ListAdapter piece : pieces) {
            types += piece.getViewTypeCount();
        }
        return Math.max(types, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                int type = piece.getItemViewType(position);
                return type < 0 ? type : typeOffset + type;
            }
            position -= piece.getCount();
            typeOffset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (ListAdapter piece : pieces) {
            if (!piece.areAllItemsEnabled()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return fromPiece(position, ListAdapter::isEnabled, false);
    }
}
