/*
 * Orders Status objects newest first by negating the comparison of their creation dates; both
 * arguments must be Status.
 */
import java.util.Comparator;

public final class DateDescComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		final Status t1 = (Status)first;
		final Status t2 = (Status)second;
		return -t1.getCreatedAt().compareTo(t2.getCreatedAt());
	}

}
