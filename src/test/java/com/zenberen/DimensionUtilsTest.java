/*
 * Checks DimensionUtils' pixel and dp conversions and screen sizes on a 360 × 640 dp xhdpi
 * display, and that the class keeps the metrics from its first call. The reflective reset before
 * and after each test gives both tests a class with no metrics stored.
 */
package com.zenberen;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DimensionUtilsTest {

	/** The metrics are cached for the life of the class: start and leave each test uncached. */
	@Before
	@After
	public void forgetCachedMetrics() throws Exception {
		// The private static field is found by its name, so renaming it makes getDeclaredField
		// throw NoSuchFieldException and every test fail; the null target works because the field
		// is static.
		Field initialised = DimensionUtils.class.getDeclaredField("isInitialised");
		initialised.setAccessible(true);
		initialised.setBoolean(null, false);
	}

	@Test
	public void convertsAndMeasuresFromTheDisplayMetrics() {
		View view = new View(RuntimeEnvironment.getApplication());
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		// xhdpi gives density 2, so 300 px is 150 dp and 48 dp is 96 px.
		assertEquals(2.0f, metrics.density, 0f);

		assertEquals(150f, DimensionUtils.pxToDp(view, 300), 0f);
		assertEquals(96f, DimensionUtils.dpToPx(view, 48), 0f);
		assertEquals(metrics.widthPixels, DimensionUtils.getWidthScreenPixel(view), 0f);
		assertEquals(metrics.heightPixels, DimensionUtils.getHeightScreenPixel(view), 0f);
		assertEquals(metrics.widthPixels / 2f, DimensionUtils.getWidthScreenDp(view), 0f);
		assertEquals(metrics.heightPixels / 2f, DimensionUtils.getHeightScreenDp(view), 0f);
	}

	@Test
	public void keepsTheFirstMetricsItSees() {
		View view = new View(RuntimeEnvironment.getApplication());
		float width = DimensionUtils.getWidthScreenPixel(view);

		// At mdpi the density is 1 and the width is 320 px, yet the stored metrics still apply:
		// the width stays the first value, and 12 dp gives 24 px at density 2 instead of 12.
		RuntimeEnvironment.setQualifiers("w320dp-h470dp-mdpi");
		View later = new View(RuntimeEnvironment.getApplication());
		assertEquals(320, later.getResources().getDisplayMetrics().widthPixels);
		assertEquals(width, DimensionUtils.getWidthScreenPixel(later), 0f);
		assertEquals(24f, DimensionUtils.dpToPx(later, 12), 0f);
	}
}
