package com.af.benchaf.views;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // "*" sorts after other letters and "Top50游戏" before them; two equal letters are equal.
        // All other letters compare as plain strings.
        if (o1.getLetter().equals(o2.getLetter())) {
            return 0;
        } else if (o1.getLetter().equals("*") || o2.getLetter().equals("Top50游戏")) {
            return 1;
        } else if (o1.getLetter().equals("Top50游戏") || o2.getLetter().equals("*")) {
            return -1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
