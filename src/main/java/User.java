/**
 * A user parsed from a JSON object. Equality and the hash use only id.
 */
public final class User {
	// Necessary for equality comparison
	public long id;

	public String name;
	public String screenName;
	public String profileImageUrl;
	// TODO: location, description
 	public boolean protectedAccount;

	/**
	 * Fields are read in order. The first missing or mistyped one stops parsing, and any later
	 * fields keep their defaults.
	 */
	public User(final JsonObject user) {
		try {
			this.name = ((StringValue)user.get("name")).value;
			screenName = ((StringValue)user.get("screen_name")).value;
			// Description and location are read but not stored, so a null or missing one is passed
			// over.
			JsonValue description = user.get("description");
			JsonValue location = user.get("location");
			protectedAccount = ((BooleanValue)(user.get("protected"))).value;
			profileImageUrl = ((StringValue)user.get("profile_image_url")).value;
			id = Credentials.toLong(user.get("id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean equals(final Object another) {
		if (another instanceof User) {
			if (((User)another).id == id) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Same fold as Long.hashCode, so it agrees with equals.
		return (int)(id ^ (id >>> 32));
	}
}
