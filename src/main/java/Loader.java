import java.net.URL;

public class Loader {

	/**
	 * Restituisce la url della risorsa specificata. Cerca prima nelle
	 * system resources con il nome dato, poi riprova anteponendo "./".
	 */
	public static URL risorsa(String nomeRisorsa) {
		URL url = ClassLoader.getSystemResource(nomeRisorsa);
		if (url == null) {
			url = ClassLoader.getSystemResource("./" + nomeRisorsa);
		}
		// Null when neither lookup finds the resource.
		return url;
	}
}
