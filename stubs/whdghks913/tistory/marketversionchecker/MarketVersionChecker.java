// Replacement for the store version lookup library: reads the version that the app's store page
// shows. The page's base address comes from the system property market.url.
package whdghks913.tistory.marketversionchecker;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class MarketVersionChecker {

    static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    // The text of the element marked itemprop="softwareVersion", or null on any failure.
    public String getMarketVersionFast(String packageName) {

        try {

            Element version = Jsoup.connect(System.getProperty("market.url", STORE_URL) + packageName)
                    .timeout(10000).get().selectFirst("[itemprop=softwareVersion]");
            return version == null ? null : version.text().trim();

        } catch (Exception e) {

            return null;

        }

    }

}
