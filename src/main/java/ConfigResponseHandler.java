/*
 * Parses one line of the configuration response as a JSON object and keeps it on the window. Its
 * short_url_length is also stored, and countTweetLength uses it to count URLs.
 */
import java.io.BufferedReader;
import java.io.IOException;

final class ConfigResponseHandler implements JsonValue {
	
	private MainWindow window;
	
	ConfigResponseHandler(MainWindow window){
		this.window = window;
	}
	
	@Override
	public final void read(BufferedReader in) throws IOException{
		JsonParser p = new JsonParser();
		JsonObject json = (JsonObject)p.parse(in.readLine()); 
		window.configJson = json;
		window.shortUrlLength = ((IntegerValue)json.get("short_url_length")).value;
	}
	
}
