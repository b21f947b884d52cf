/*
 * Checks the tables seeded at app start from JSON assets. Each asset's array length must equal its
 * table's row count, and seeded rows must carry field values. A type number with no table, or a
 * missing asset, stores nothing. SEEDS pairs each type number with its asset name, and
 * ReadLocalFile.tableOf maps the number to its table class.
 */
package com.app.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.google.gson.JsonParser;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.HandCommentEntity;
import com.veldarel.hjy.entitiy.NewIndustryStandardEntity;

import org.junit.Test;
import com.veldarel.hjy.AppTest;

import java.io.InputStreamReader;
import java.util.List;

/**
 * The tables the app seeds at start from its assets, by type number.
 */
public class ReadLocalFileTest extends AppTest {

	private static final Object[][] SEEDS = {
			{6, "temperatureFactor"}, {7, "humiditysFactor"}, {8, "uvsFactor"}, {9, "skinTypeFactor"},
			{16, "industryStandard"}, {17, "skin_comment"}, {18, "hand_comment"}, {19, "industryStandard_new"}};

	private static int rows(Class<? extends Model> table) {
		return new Select().from(table).execute().size();
	}

	@Test
	public void appStartStoresEveryRowOfEachAssetInItsTable() throws Exception {
		for (Object[] seed : SEEDS) {
			String asset = (String) seed[1];
			int expected = new JsonParser().parse(new InputStreamReader(
					TrunkApplication.getInstance().getAssets().open(asset), "UTF-8")).getAsJsonArray().size();
			// Guards against an empty asset, which would let an empty table pass the equality
			// check below.
			assertTrue(asset, expected > 0);
			assertEquals(asset, expected, rows(ReadLocalFile.tableOf((Integer) seed[0])));
		}
	}

	@Test
	public void rowsKeepTheirFieldsFromTheAsset() {
		List<NewIndustryStandardEntity> standards = new Select().from(NewIndustryStandardEntity.class).execute();
		boolean filled = false;
		for (NewIndustryStandardEntity row : standards) {
			// The OR runs across all rows, so one row with both age and t_zone above zero is
			// enough. The comments.get(0) below also needs the hand comment table to be non-empty.
			filled |= row.getAge() > 0 && row.getT_zone() > 0;
		}
		assertTrue(filled);
		List<HandCommentEntity> comments = new Select().from(HandCommentEntity.class).execute();
		assertTrue(comments.get(0).getComment().length() > 0);
	}

	@Test
	public void unknownTypeOrMissingAssetStoresNothing() {
		int before = rows(HandCommentEntity.class);

		// Type 5 is not in SEEDS, so readFile returns 0 even for an asset that exists. Type 18
		// with a missing asset also returns 0, and the row count must not change.
		assertEquals(0, new ReadLocalFile(TrunkApplication.getInstance(), 5).readFile("hand_comment"));
		assertEquals(0, new ReadLocalFile(TrunkApplication.getInstance(), 18).readFile("no_such_asset"));

		assertEquals(before, rows(HandCommentEntity.class));
	}
}
