/*
 * Maps a conversation's messages to RecyclerView rows. Each view type is an index into a list of
 * holder classes that grows as new message kinds appear. onCreateViewHolder builds that class by
 * reflection and wraps it in Holder, and convert passes each message to the holder's bind.
 */
package com.netease.nim.uikit.session;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one conversation; each row's holder class comes from NimUIKit's registry.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    protected int getViewType(IMMessage item) {
        // Types are numbered in the order they first appear: if the first two messages map to a
        // text holder and an image holder, these get 0 and 1, and a later text message reuses 0.
        // Entries are never removed, so an index keeps its class for the adapter's lifetime.
        Class<? extends MsgViewHolderBase> c = NimUIKit.getViewHolderClass(item);
        int i = types.indexOf(c);
        if (i < 0) {
            types.add(c);
            i = types.size() - 1;
        }
        return i;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Each holder class needs a public constructor taking BaseMultiItemFetchLoadAdapter; a
            // missing or throwing constructor is rethrown as IllegalStateException.
            MsgViewHolderBase h = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(h, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void convert(Holder helper, IMMessage item, int position, boolean isUpdate) {
        helper.msgHolder.bind(item);
    }

    public boolean contains(IMMessage message) {
        // Linear scan using isTheSame, so a message already in the list can be recognised before
        // it is added again.
        for (IMMessage m : mData) {
            if (m.isTheSame(message)) {
                return true;
            }
        }
        return false;
    }

    public static class Holder extends BaseViewHolder {
        final MsgViewHolderBase msgHolder;

        Holder(MsgViewHolderBase msgHolder, ViewGroup parent) {
            // create inflates the row and runs the subclass's view lookup before the holder is
            // kept, so bind finds its views ready.
            super(msgHolder.create(parent));
            this.msgHolder = msgHolder;
        }
    }
}
