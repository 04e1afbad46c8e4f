package app.common;

import com.pelridor.xchat_core.bean.AZItemEntity;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;

import java.util.Comparator;

public class AZItemComparator implements Comparator<AZItemEntity<String>> {
    @Override
    public int compare(AZItemEntity<String> o1, AZItemEntity<String> o2) {
        // Items with "@" or the popular label compare equal to anything, so their order is left
        // unchanged. All other items sort by String.compareTo.
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals(BasicConfig.INSTANCE.getAppContext().getString(R.string.popular))
                || o1.getSortLetters().equals(BasicConfig.INSTANCE.getAppContext().getString(R.string.popular))
                || o2.getSortLetters().equals("@")) {
            return 0;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
