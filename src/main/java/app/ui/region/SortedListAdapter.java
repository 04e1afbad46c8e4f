/*
 * Base RecyclerView adapter over a list of AZItemEntity items grouped by their sort letters, which
 * subclasses read through the protected items field. findSectionEnd and getSectionLetter treat an
 * item position as the start of a letter group.
 */
package app.ui.region;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.bean.AZItemEntity;

import java.util.List;

public abstract class SortedListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    protected List<AZItemEntity<T>> items;
    public OnItemClickListener listener;

    public SortedListAdapter(List<AZItemEntity<T>> items) {
        this.items = items;
    }

    public List<AZItemEntity<T>> getItems(){
        return this.items;
    }

    /**
     * 获取该字母索引项之后下一个字母分组开始的位置
     * @param section 字母索引
     * @return 有该项返回int，没有返回-1
     */
    public int findSectionEnd(int section) {
        // Returns -1 when no item follows section; the scan assumes equal letters are adjacent.
        // For letters A, A, B, section 0 returns 2 and section 2 returns -1.
        if(items == null || items.isEmpty()  || items.size() <= section + 1){
            return -1;
        }
        for (int i = section + 1; i < items.size(); i++) {
            if (!items.get(section).getSortLetters().equals(items.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }

    public String getSectionLetter(int section){
        if(items == null || items.isEmpty()){
            return null;
        }
        // A position outside the list throws from List.get.
        return this.items.get(section).getSortLetters();
    }
    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String code);
    }

}
