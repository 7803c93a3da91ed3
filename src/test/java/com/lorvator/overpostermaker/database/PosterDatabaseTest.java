/*
 * Robolectric tests of PosterDatabase through the application context. They cover inserting
 * templates and reading them by tag line in sort order, the owner list against the tag-line list,
 * and text and sticker layers tied to a template id and deleted with it. The handle is closed
 * after each test.
 */
package com.lorvator.overpostermaker.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.TextInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Templates and their layers as the seeding, the editor and My Creations store and read them. */
@RunWith(RobolectricTestRunner.class)
public class PosterDatabaseTest {

    private final PosterDatabase db = PosterDatabase.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    /** A template as MainActivity seeds it: the sixth argument is the category, kept as the tag line. */
    private int seed(String tagLine, int sortOrder) {
        // insertTemplate returns a long row id. It is cast to int because it is compared with
        // getCategoryId, which layers use as their template id.
        return (int) db.insertTemplate(new PosterTemplate("free_" + sortOrder, "b" + sortOrder, "3:4",
                "Background", "90", tagLine, "", "", "", 0, 0, sortOrder));
    }

    @Test
    public void templatesOfOneTagLineComeBySortOrder() {
        // Rows are seeded out of sort order, so the order of the result must come from sort order,
        // and the LOVE row must be left out.
        seed("SALE", 5);
        int first = seed("SALE", 1);
        seed("LOVE", 0);
        ArrayList<PosterTemplate> sale = db.getTemplates("SALE");
        assertEquals(2, sale.size());
        assertEquals(first, sale.get(0).getCategoryId());
        // The second and third constructor arguments come back as thumbnail URL and image URL.
        assertEquals("b1", sale.get(0).getThumbnailUrl());
        assertEquals("3:4", sale.get(0).getImageUrl());
        assertEquals(5, sale.get(1).getSortOrder());
    }

    @Test
    public void myCreationsListIsTheEditorsListReversed() {
        for (String path : new String[]{"/1.jpg", "/2.jpg", "/3.jpg"}) {
            PosterTemplate save = new PosterTemplate();
            save.setTitle(path);
            save.setTagLine("USER");
            db.insertTemplate(save);
        }
        // The owner list comes newest first, so it must equal the tag-line list reversed, id by
        // id.
        ArrayList<PosterTemplate> mine = db.getPostersByOwner("USER");
        // the editor reverses getTemplates when it reopens a save by its My Creations index
        ArrayList<PosterTemplate> editor = db.getTemplates("USER");
        Collections.reverse(editor);
        assertEquals("/3.jpg", mine.get(0).getTitle());
        for (int i = 0; i < 3; i++) {
            assertEquals(mine.get(i).getCategoryId(), editor.get(i).getCategoryId());
        }
    }

    @Test
    public void layersBelongToTheirTemplateAndGoWithIt() {
        int t1 = seed("SALE", 0);
        int t2 = seed("SALE", 1);
        // Only this text's order, position and rotation are read back below; t2's text is there to
        // show that queries keep to their template.
        db.insertText(new TextInfo(t1, "HAPPY", "Archive.otf", 7, 100, 0, 0, "0", 0, 0, 12.5f, 40f,
                300, 90, -8.12f, "TEXT", 3, 0, 0, 0, 0, 0, "", "", "", new TextInfo()));
        db.insertText(new TextInfo(t2, "OTHER", "", 0, 100, 0, 0, "0", 0, 0, 0, 0, 1, 1, 0, "TEXT",
                0, 0, 0, 0, 0, 0, "", "", "", null));
        // Stickers of two types and two templates let queryStickers show that it filters by both
        // template id and type.
        db.insertSticker(sticker(t1, "STICKER", 1));
        db.insertSticker(sticker(t1, "SHAPE", 2));
        db.insertSticker(sticker(t2, "STICKER", 0));

        ArrayList<TextInfo> texts = db.queryTextInfos(t1);
        assertEquals(1, texts.size());
        assertEquals("HAPPY", texts.get(0).getText());
        assertEquals(12.5f, texts.get(0).getPosX(), 0f);
        assertEquals(-8.12f, texts.get(0).getRotation(), 0f);
        assertEquals(3, texts.get(0).getOrder());
        ArrayList<PosterData> stickers = db.queryStickers(t1, "STICKER");
        assertEquals(1, stickers.size());
        assertEquals(1, stickers.get(0).getOrder());
        assertEquals(55.5f, stickers.get(0).getPosX(), 0f);
        assertEquals("ic_star_design_etc", stickers.get(0).getDrawableName());

        // Deleting t1 removes its template row and its layers of every type, but leaves t2 and its
        // layers alone. A second delete finds nothing and returns false.
        assertTrue(db.deletePoster(t1));
        assertTrue(db.queryTextInfos(t1).isEmpty());
        assertTrue(db.queryStickers(t1, "SHAPE").isEmpty());
        assertEquals(1, db.queryTextInfos(t2).size());
        assertEquals(1, db.queryStickers(t2, "STICKER").size());
        assertEquals(1, db.getTemplates("SALE").size());
        assertFalse(db.deletePoster(t1));
    }

    private static PosterData sticker(int templateId, String type, int order) {
        // Every sticker made here sits at x 55.5 with the same drawable name, and only template,
        // type and order change.
        return new PosterData(templateId, 55.5f, 80f, 300, 200, 90, 0, "ic_star_design_etc", type,
                order, 0, 255, 0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null);
    }
}
