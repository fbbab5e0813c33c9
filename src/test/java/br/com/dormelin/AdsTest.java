package br.com.dormelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class AdsTest extends AppTest {
    @Test
    public void adsShowOnEveryScreensBarAndATapOpensTheAdsLink() {
        MainActivity main = launchMain();
        await("the first ad", () -> main.AD_LINK != null);
        for (int bar : new int[]{R.id.include_ad, R.id.include_ad_despertador, R.id.include_ad_programacao, R.id.include_ad_recados, R.id.include_ad_sleep_timer}) {
            assertEquals(View.VISIBLE, main.findViewById(bar).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.include).getVisibility());
        assertEquals("https://www.paoquente.com.br", main.AD_LINK);
        await("the ad's picture", () -> ((ImageView) main.findViewById(R.id.image_ad_recados)).getDrawable() != null
                && ((ImageView) main.findViewById(R.id.image_ad_one)).getDrawable() != null);

        main.findViewById(R.id.image_ad_recados).performClick();
        assertEquals("https://www.paoquente.com.br", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
