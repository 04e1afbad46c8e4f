package app.common;

import com.pelridor.xchat_core.bean.AZItemEntity;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;

import java.util.Comparator;

public class AZItemComparator implements Comparator<AZItemEntity<String>> {
    @Override
    public int compare(AZItemEntity<String> o1, AZItemEntity<String> o2) {
        // Items with "@" or the popular label come before all others and compare equal to each
        // other. All other items sort by String.compareTo.
        String popular = BasicConfig.INSTANCE.getAppContext().getString(R.string.popular);
        boolean special1 = o1.getSortLetters().equals("@") || o1.getSortLetters().equals(popular);
        boolean special2 = o2.getSortLetters().equals("@") || o2.getSortLetters().equals(popular);
        if (special1 || special2) {
            return Boolean.compare(special2, special1);
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
