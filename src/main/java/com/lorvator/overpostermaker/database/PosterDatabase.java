package com.lorvator.overpostermaker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.TextInfo;

import java.util.ArrayList;

/**
 * The poster database: templates (the built-in ones and the user's saves), and the text and
 * sticker layers of each template. One instance is shared; close() only closes the connection,
 * and the next call opens it again. Readers on several threads each close it when done, so every
 * call holds the instance's lock, as SQLiteOpenHelper's close() does.
 */
public class PosterDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "posters.db";
    /**
     * Raising this runs onUpgrade, which drops all three tables, the user's saved posters
     * included.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TEMPLATES = "templates";
    private static final String TEXT_INFO = "text_info";
    private static final String STICKERS = "stickers";
    private static final String ID = "id";
    private static final String TEMPLATE_ID = "template_id";

    /**
     * Template columns, one per PosterTemplate field. TAG_LINE holds the category of a built-in
     * template, or "USER" for a poster the user saved.
     */
    private static final String[] TEMPLATE_COLUMNS = {ID, "title", "thumbnail_url", "image_url",
            "description2", "author", "tag_line", "license", "language", "description", "rating",
            "view_count", "sort_order"};
    /**
     * The same name as TEMPLATE_COLUMNS[6]. It is used only in the WHERE clause.
     */
    private static final String TAG_LINE = "tag_line";

    /**
     * Text layer columns, in the order of the TextInfo constructor.
     */
    private static final String[] TEXT_COLUMNS = {TEMPLATE_ID, "text", "font_name", "text_color",
            "text_alpha", "shadow_color", "shadow_prog", "bg_drawable", "bg_color", "bg_alpha",
            "pos_x", "pos_y", "width", "height", "rotation", "type", "layer_order", "pivot_x",
            "pivot_y", "pivot_rotation", "text_align", "layer_index", "margins", "extra_text",
            "extra_info"};

    /**
     * Sticker layer columns, in the order of the PosterData constructor. The first PosterData
     * fields hold the template id, the position and the size (see PosterData's constructor).
     */
    private static final String[] STICKER_COLUMNS = {TEMPLATE_ID, "pos_x", "pos_y", "width",
            "height", "rotation", "y_rotation", "res_name", "type", "layer_order", "color",
            "opacity", "x_rotate_prog", "y_rotate_prog", "z_rotate_prog", "scale_prog",
            "sticker_path", "color_type", "hue", "field_one", "field_two", "field_three",
            "field_four"};

    private static PosterDatabase instance;

    private final Context appContext;

    private PosterDatabase(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /**
     * Returns the shared instance for the application of context.
     */
    public static synchronized PosterDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity with the application context, so all activities of one app share
        // one helper.
        if (instance == null || instance.appContext != appContext) {
            instance = new PosterDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // from = 1 skips ID, which createTable already adds as the primary key, leaving 12 types
        // for columns 1 to 12. The layer tables start at 0 because their first column is
        // template_id, and each still gets its own id.
        db.execSQL(createTable(TEMPLATES, TEMPLATE_COLUMNS, 1,
                "TEXT,TEXT,TEXT,TEXT,TEXT,TEXT,TEXT,TEXT,TEXT,INTEGER,INTEGER,INTEGER"));
        db.execSQL(createTable(TEXT_INFO, TEXT_COLUMNS, 0, "INTEGER,TEXT,TEXT,INTEGER,INTEGER,"
                + "INTEGER,INTEGER,TEXT,INTEGER,INTEGER,REAL,REAL,INTEGER,INTEGER,REAL,TEXT,"
                + "INTEGER,INTEGER,INTEGER,INTEGER,INTEGER,INTEGER,TEXT,TEXT,TEXT"));
        db.execSQL(createTable(STICKERS, STICKER_COLUMNS, 0, "INTEGER,REAL,REAL,INTEGER,INTEGER,"
                + "REAL,REAL,TEXT,TEXT,INTEGER,INTEGER,INTEGER,INTEGER,INTEGER,INTEGER,INTEGER,"
                + "TEXT,TEXT,INTEGER,INTEGER,TEXT,TEXT,TEXT"));
    }

    /**
     * CREATE TABLE with an id primary key and columns[from..] of the comma-separated types.
     */
    private static String createTable(String table, String[] columns, int from, String types) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT");
        // type[i - from] belongs to columns[i]. Too few types throws
        // ArrayIndexOutOfBoundsException, and a shifted list gives columns the wrong types.
        String[] type = types.split(",");
        for (int i = from; i < columns.length; i++) {
            sql.append(", ").append(columns[i]).append(' ').append(type[i - from]);
        }
        return sql.append(')').toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TEMPLATES);
        db.execSQL("DROP TABLE IF EXISTS " + TEXT_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + STICKERS);
        onCreate(db);
    }

    /**
     * Returns the new template's row id, which its layers use as their template id, or -1.
     */
    public synchronized long insertTemplate(PosterTemplate template) {
        // The order follows TEMPLATE_COLUMNS from index 1. getDescription goes into description2
        // and getVersion into description, which queryTemplates reads back as genre and
        // description.
        Object[] values = {template.getTitle(), template.getThumbnailUrl(), template.getImageUrl(),
                template.getDescription(), template.getAuthor(), template.getTagLine(),
                template.getLicense(), template.getLanguage(), template.getVersion(),
                template.getRating(), template.getViewCount(), template.getSortOrder()};
        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        return getWritableDatabase().insert(TEMPLATES, null, contentValues(TEMPLATE_COLUMNS, 1, values));
    }

    public synchronized long insertText(TextInfo info) {
        Object[] values = {info.getTemplateId(), info.getText(), info.getFontName(),
                info.getTextColor(), info.getTextAlpha(), info.getShadowColor(),
                info.getShadowProg(), info.getBgDrawable(), info.getBgColor(), info.getBgAlpha(),
                info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight(),
                info.getRotation(), info.getType(), info.getOrder(), info.getPivotX(),
                info.getPivotY(), info.getPivotRotation(), info.getTextAlign(),
                info.getLayerIndex(), info.getMargins(), info.getExtraText(), info.getExtraInfo()};
        return getWritableDatabase().insert(TEXT_INFO, null, contentValues(TEXT_COLUMNS, 0, values));
    }

    /**
     * The sticker's image Uri and Bitmap are not stored.
     */
    public synchronized long insertSticker(PosterData sticker) {
        Object[] values = {sticker.getTemplateId(), sticker.getPosX(), sticker.getPosY(),
                sticker.getWidth(), sticker.getHeight(), sticker.getRotation(),
                sticker.getYRotation(), sticker.getDrawableName(), sticker.getType(),
                sticker.getOrder(), sticker.getTintColor(), sticker.getOpacity(),
                sticker.getColorId(), sticker.getShadowId(), sticker.getBorderId(),
                sticker.getFrameId(), sticker.getStickerPath(), sticker.getColorType(),
                sticker.getFontSize(), sticker.getAlpha(), sticker.getCaption(), sticker.getText(),
                sticker.getFontFamily()};
        return getWritableDatabase().insert(STICKERS, null, contentValues(STICKER_COLUMNS, 0, values));
    }

    /**
     * Only Integer and Float are stored as numbers. Everything else is cast to String, so a Long,
     * Double or Boolean throws ClassCastException, while null is stored as NULL.
     */
    private static ContentValues contentValues(String[] columns, int from, Object[] values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            // values[i] goes to columns[from + i]. A longer values array throws, and a shorter one
            // leaves the trailing columns unset.
            String column = columns[from + i];
            Object value = values[i];
            if (value instanceof Integer) {
                contentValues.put(column, (Integer) value);
            } else if (value instanceof Float) {
                contentValues.put(column, (Float) value);
            } else {
                contentValues.put(column, (String) value);
            }
        }
        return contentValues;
    }

    /**
     * The templates whose tag line is tagLine, by sort order and then in the order they were
     * added. The editor opens a template by its index in this list.
     */
    public synchronized ArrayList<PosterTemplate> getTemplates(String tagLine) {
        // Ties in sort_order fall back to id, which is insertion order, so a template's index is
        // stable between calls.
        return queryTemplates(tagLine, "sort_order, " + ID);
    }

    /**
     * The templates whose tag line is owner ("USER" for the user's saves), in exactly the reverse
     * order of getTemplates, so the newest save comes first.
     */
    public synchronized ArrayList<PosterTemplate> getPostersByOwner(String owner) {
        return queryTemplates(owner, "sort_order DESC, " + ID + " DESC");
    }

    private ArrayList<PosterTemplate> queryTemplates(String tagLine, String orderBy) {
        ArrayList<PosterTemplate> templates = new ArrayList<>();
        // Columns are read back by index, in TEMPLATE_COLUMNS order.
        Cursor cursor = getReadableDatabase().query(TEMPLATES, TEMPLATE_COLUMNS, TAG_LINE + " = ?",
                new String[]{tagLine}, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                PosterTemplate template = new PosterTemplate();
                // Index 0 is the row id. It is the templateId that the layer queries and
                // deletePoster take.
                template.setCategoryId(cursor.getInt(0));
                template.setTitle(cursor.getString(1));
                template.setThumbnailUrl(cursor.getString(2));
                template.setImageUrl(cursor.getString(3));
                template.setGenre(cursor.getString(4));
                template.setAuthor(cursor.getString(5));
                template.setTagLine(cursor.getString(6));
                template.setLicense(cursor.getString(7));
                template.setLanguage(cursor.getString(8));
                template.setDescription(cursor.getString(9));
                template.setRating(cursor.getInt(10));
                template.setViewCount(cursor.getInt(11));
                template.setSortOrder(cursor.getInt(12));
                templates.add(template);
            }
        } finally {
            // Closed in finally so an exception while reading does not leak the cursor.
            cursor.close();
        }
        return templates;
    }

    /**
     * The text layers of the template with row id templateId.
     */
    public synchronized ArrayList<TextInfo> queryTextInfos(int templateId) {
        ArrayList<TextInfo> infos = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TEXT_INFO, TEXT_COLUMNS, TEMPLATE_ID + " = ?",
                new String[]{String.valueOf(templateId)}, null, null, ID);
        try {
            while (c.moveToNext()) {
                // The final argument is not stored, so it is null on every row read back.
                infos.add(new TextInfo(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3),
                        c.getInt(4), c.getInt(5), c.getInt(6), c.getString(7), c.getInt(8),
                        c.getInt(9), c.getFloat(10), c.getFloat(11), c.getInt(12), c.getInt(13),
                        c.getFloat(14), c.getString(15), c.getInt(16), c.getInt(17), c.getInt(18),
                        c.getInt(19), c.getInt(20), c.getInt(21), c.getString(22), c.getString(23),
                        c.getString(24), null));
            }
        } finally {
            c.close();
        }
        return infos;
    }

    /**
     * The sticker layers of the template with row id templateId whose type is type.
     */
    public synchronized ArrayList<PosterData> queryStickers(int templateId, String type) {
        ArrayList<PosterData> stickers = new ArrayList<>();
        Cursor c = getReadableDatabase().query(STICKERS, STICKER_COLUMNS,
                TEMPLATE_ID + " = ? AND type = ?", new String[]{String.valueOf(templateId), type},
                null, null, ID);
        try {
            while (c.moveToNext()) {
                stickers.add(new PosterData(c.getInt(0), c.getFloat(1), c.getFloat(2), c.getInt(3),
                        c.getInt(4), c.getFloat(5), c.getFloat(6), c.getString(7), c.getString(8),
                        c.getInt(9), c.getInt(10), c.getInt(11), c.getInt(12), c.getInt(13),
                        c.getInt(14), c.getInt(15), c.getString(16), c.getString(17), c.getInt(18),
                        c.getInt(19), c.getString(20), c.getString(21), c.getString(22), null, null));
            }
        } finally {
            c.close();
        }
        return stickers;
    }

    /**
     * Deletes the template with row id templateId and all its layers. Returns true when the
     * template row existed.
     */
    public synchronized boolean deletePoster(int templateId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(templateId)};
        // All three deletes commit together. If one throws, endTransaction rolls back, because
        // setTransactionSuccessful was never reached.
        db.beginTransaction();
        try {
            db.delete(TEXT_INFO, TEMPLATE_ID + " = ?", args);
            db.delete(STICKERS, TEMPLATE_ID + " = ?", args);
            int deleted = db.delete(TEMPLATES, ID + " = ?", args);
            db.setTransactionSuccessful();
            // Only the template row count decides the result. Layer rows with this id are deleted
            // either way.
            return deleted > 0;
        } finally {
            db.endTransaction();
        }
    }
}
