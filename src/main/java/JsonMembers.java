import java.util.LinkedHashMap;

/**
 * The members of a JsonObject, in the order they were read, so toString prints them back in it.
 */
public final class JsonMembers extends LinkedHashMap {
}
