/*
 * Parses one line of the credentials-check response as a JSON object and builds the window's User
 * from it; MainWindow sets it as the handler of that request.
 */
import java.io.BufferedReader;
import java.io.IOException;

final class CredentialsResponseHandler implements JsonValue {
	
	private MainWindow window;
	
	CredentialsResponseHandler(MainWindow window){
		this.window = window;
	}
	
	@Override
	public final void read(BufferedReader in) throws IOException{
		JsonParser p = new JsonParser();
		JsonObject json = (JsonObject)p.parse(in.readLine());
		window.user = new User(json);
	}
	
}
