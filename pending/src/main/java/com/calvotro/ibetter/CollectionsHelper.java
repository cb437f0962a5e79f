/*
 * Copies an element sequence into a list chosen by size: the static EMPTY list for none, a
 * singleton list for one, and a new ArrayList for more.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionsHelper extends ActionBaseExt {

	public static List toList(ElementSequence $this$toList) {
		Iterator iterator = $this$toList.iterator();
		if (!iterator.hasNext()) {
			return AchievementValues.EMPTY;
		}
		Object first = iterator.next();
		if (!iterator.hasNext()) {
			return Analytics.singletonList2(first);
		}
		ArrayList arrayList = new ArrayList();
		arrayList.add(first);
		do {
			arrayList.add(iterator.next());
		} while (iterator.hasNext());
		return arrayList;
	}
}
