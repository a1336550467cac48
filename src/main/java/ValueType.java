/**
 * Tags the kind of JSON node each JsonValue reports through getType.
 */
public enum ValueType {
	OBJECT,
	ARRAY,
	STRING,
	INTEGER,
	LONG,
	DOUBLE,
	BOOLEAN,
	NULL
}
