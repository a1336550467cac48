/*
 * Holds a JSON array's elements in an untyped list and renders them as text by joining each
 * element's toString with commas inside brackets.
 */
import java.util.ArrayList;

/**
 * JSONの配列を表す JsonValue の実装です。
 */
public final class JsonArray implements JsonValue {
	/**
	 * このオブジェクトの要素です。
	 */
	public ArrayList items = new ArrayList();

	/*
	 * オーバーライドしたメソッドです。
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		// Empty arrays return here, so the trim below always removes a comma and never the opening
		// bracket.
		if (this.items.isEmpty()) {
			return "[]";
		}
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		for (Object item : this.items) {
			buffer.append(item).append(",");
		}
		buffer.setLength(buffer.length() - 1);// 最後の',' を消します。
		buffer.append("]");
		return buffer.toString();
	}
	/*
	 * オーバーライドしたメソッドです。
	 * @see JsonValue#getType()
	 */
	@Override
	public final ValueType getType() {
		return ValueType.ARRAY;
	}
}
