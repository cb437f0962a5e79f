/*
 * Describes a layout template as plain data that Gson fills from JSON. The template holds one root
 * ElementEntity, and each element can hold more elements in sub_elms and bg_elms, so the data
 * forms a tree of any depth. Integer constants give the codes for anchors, axes, font weights,
 * punch modes and image modes. Source-only @IntDef annotations tie each int field to its set of
 * codes; only lint checks them, not the running app. Several fields accept either a plain JSON key
 * or the same key with a "~android" suffix. Every method here only gets or sets a field; nothing
 * computes or validates.
 */
package com.calvotro.clover_app.models;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CLTemplateModel {

	/**
	 * Anchor codes; LEFT, RIGHT and CENTER also make up the Alignment set. OVERLAP reuses 2, the
	 * same int as TOP, so a stored 2 alone cannot tell the two apart.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOP = 2;
	public static final int BOTTOM = 3;
	public static final int CENTER = 4;
	public static final int OVERLAP = 2;

	/**
	 * Axis codes for the orientation of subviews; an element whose JSON has no axis key keeps the
	 * int default 0, which is VERTICAL.
	 */
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;

	/**
	 * Font weights run from 0, the lightest, to 8, the heaviest; a FontEntity read without a
	 * weight key gets 0, ULTRA_LIGHT.
	 */
	public static final int ULTRA_LIGHT = 0;
	public static final int THIN = 1;
	public static final int LIGHT = 2;
	public static final int REGULAR = 3;
	public static final int MEDIUM = 4;
	public static final int SEMIBOLD = 5;
	public static final int BOLD = 6;
	public static final int HEAVY = 7;
	public static final int BLACK = 8;

	public static final int RELATIVE_TO_CONTAINER = 0;

	/**
	 * With IMAGE_SCALE_TO_FILL at 0, these make up the ImageScaleMode set 0, 1, 2.
	 */
	public static final int IMAGE_ASPECT_FILL = 2;
	public static final int IMAGE_ASPECT_FIT = 1;

	/**
	 * Punch codes; an element with no punch key keeps 0, PUNCH_MODE_NONE.
	 */
	public static final int PUNCH_MODE_NONE = 0;
	public static final int PUNCH_MODE_OPAQUE = 1;
	public static final int PUNCH_MODE_MASK = 2;

	/**
	 * IMAGE_SCALE_TO_FILL and IMAGE_RESIZING_TILE share 0, and FIT_CONTENT shares 1 with
	 * IMAGE_RESIZING_STRETCH and IMAGE_ASPECT_FIT, so what a stored int means depends on which
	 * field holds it.
	 */
	public static final int IMAGE_SCALE_TO_FILL = 0;
	public static final int IMAGE_RESIZING_TILE = 0;
	public static final int IMAGE_RESIZING_STRETCH = 1;
	public static final int FIT_CONTENT = 1;

	/**
	 * The root element of this template
	 */
	private ElementEntity element;
	/**
	 * The flag for identifying if this template is a wallpaper
	 */
	private boolean is_wallpaper;

	private String template_id;

	public ElementEntity getElement() {
		return this.element;
	}

	/**
	 * Returns false when the JSON has no is_wallpaper key, since the primitive keeps its default.
	 */
	public boolean getIs_wallpaper() {
		return this.is_wallpaper;
	}

	public String getTemplate_id() {
		return this.template_id;
	}

	public void setElement(ElementEntity element) {
		this.element = element;
	}

	/**
	 * Returns this so calls can be chained, unlike setElement and setTemplate_id, which return
	 * void.
	 */
	public CLTemplateModel setIs_wallpaper(boolean is_wallpaper) {
		this.is_wallpaper = is_wallpaper;
		return this;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface SizeMode{}

	/**
	 * With SOURCE retention the annotation is dropped at compile time; lint warns on a value
	 * outside the list, but Gson can still store any int in a field marked with it.
	 */
	@IntDef({PUNCH_MODE_NONE, PUNCH_MODE_OPAQUE, PUNCH_MODE_MASK})
	@Retention(RetentionPolicy.SOURCE)
	public @interface PunchMode{}

	@IntDef({IMAGE_SCALE_TO_FILL,IMAGE_ASPECT_FIT, IMAGE_ASPECT_FILL})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ImageScaleMode{}

	@IntDef({IMAGE_RESIZING_TILE, IMAGE_RESIZING_STRETCH})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ImageResizingMode{}

	@IntDef({ULTRA_LIGHT, THIN, LIGHT, REGULAR, MEDIUM, SEMIBOLD, BOLD, HEAVY, BLACK})
	@Retention(RetentionPolicy.SOURCE)
	public @interface FontWeight{}

	/**
	 * Anchor accepts five codes, while Alignment below accepts three of them: LEFT, RIGHT and
	 * CENTER.
	 */
	@IntDef({LEFT, RIGHT, TOP, BOTTOM, CENTER})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Anchor{}

	@IntDef({LEFT, RIGHT, CENTER})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Alignment{}

	@IntDef({VERTICAL, HORIZONTAL})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Axis {}

	/**
	 * The class holds the entity of the element.
	 */
	public static class ElementEntity {

		/**
		 * When the JSON has no anchor key this stays 0, which is LEFT.
		 */
		@Anchor
		private int anchor;

		/**
		 * Gson fills this from either "insets" or "insets~android" and writes it back under
		 * "insets"; if one object holds both keys, the one Gson reads last wins.
		 */
		@SerializedName(value = "insets",alternate = "insets~android")
		private InsetsEntity insets;

		/**
		 * Stays 0.0 when the key is absent.
		 */
		private double min_scale;

		/**
		 * The flag for identifying if the content is in single line
		 */
		private boolean single_line;

		/**
		 * The text color
		 */
		private String text_color;

		/**
		 * The scale mode of the element
		 */
		@SizeMode
		@SerializedName(value = "scale_mode",alternate = "scale_mode~android")
		private int scale_mode;

		/**
		 * Each entry is another full ElementEntity. The list is null, not empty, when the key is
		 * missing, so callers walking the tree must check for null.
		 */
		@SerializedName(value = "bg_elms",alternate = "bg_elms~android")
		private List<ElementEntity> bg_elms;

		/**
		 * A shadow is described by shadow_color, shadow_radius and shadow_offset together. Colors
		 * in this class are kept as raw strings and are not parsed here.
		 */
		private String shadow_color;

		/**
		 * Defaults to 0, IMAGE_RESIZING_TILE, when the key is absent.
		 */
		@ImageResizingMode
		private int resizing_mode;

		/**
		 * May be null when the JSON has no size; check before reading width or height.
		 */
		@Nullable
		private SizeEntity size;

		/**
		 * The axis for identifying the orientation of the subviews.
		 */
		@Axis
		private int axis;

		/**
		 * A plain int with no code set attached, so any value read from JSON is kept as is.
		 */
		private int highlight_appearance;

		/**
		 * The type of the element
		 */
		private String type_id;

		/**
		 * The dependency ids of the element
		 */
		private List<String> depend_ids;

		/**
		 * The alignment of the content
		 */
		@Alignment
		private int align = 2;
		/**
		 * Both align, above, and forceAlign start at 2. Gson builds ElementEntity through its
		 * implicit no-arg constructor, so these initializers run, and an object without these keys
		 * keeps 2 rather than 0.
		 */
		@Alignment
		private int forceAlign = 2;

		private int shadow_radius;

		/**
		 * Child elements; like bg_elms, null when the key is absent. Unlike bg_elms, it has no
		 * "~android" alternate key.
		 */
		private List<ElementEntity> sub_elms;

		/**
		 * Read from "target_size" or "target_size~android"; this and size are separate SizeEntity
		 * values.
		 */
		@SerializedName(value = "target_size",alternate = "target_size~android")
		private SizeEntity target_size;

		private String content_id;

		/**
		 * Read from "width_mode" or "width_mode~android"; carries no code annotation.
		 */
		@SerializedName(value = "width_mode",alternate = "width_mode~android")
		private int width_mode;

		/**
		 * A single InsetsEntity here, whereas ImageEntity keeps cap_insets as a list.
		 */
		@SerializedName(value = "cap_insets",alternate = "cap_insets~android")
		private InsetsEntity cap_insets;

		private float rotation;

		private String floaString_color;

		/**
		 * Null when the JSON has no font; note_font and date_font below are nullable in the same
		 * way.
		 */
		@Nullable
		private FontEntity font;

		private String checked_img_id;

		/**
		 * Holds integer width and height offsets; null when the key is absent.
		 */
		private ShadowOffsetEntity shadow_offset;

		/**
		 * Stored apart from is_blur; this class does not link the two.
		 */
		private int blur_radius;

		/**
		 * ruled_line_color, ruled_line_height and ruled_line_spacing describe the ruled lines
		 * together; height is a float while spacing is an int.
		 */
		private String ruled_line_color;

		/**
		 * Color of the date
		 */
		private String date_color;

		private float ruled_line_height;

		@Nullable
		private FontEntity note_font;

		private String note_color;

		private String date_format;

		@Nullable
		private FontEntity date_font;

		/**
		 * The space height between the ruled lines
		 */
		private int ruled_line_spacing;

		private boolean is_blur;

		private boolean disable_quote_color;

		/**
		 * Defaults to 0, PUNCH_MODE_NONE, when the key is absent.
		 */
		@PunchMode
		private int punch;

		private boolean is_pattern;

		/**
		 * The corner radius of the element
		 */
		private int corner_radius;

		private String bg_color;

		/**
		 * The tint color of the element
		 */
		private String tint_color;

		public int getAlign() {
			return this.align;
		}

		public int getAnchor() {
			return this.anchor;
		}

		public int getAxis() {
			return this.axis;
		}

		public String getBg_color() {
			return this.bg_color;
		}

		/**
		 * Returns the stored list itself, so adding or removing entries through it changes this
		 * element's tree.
		 */
		public List<ElementEntity> getBg_elms() {
			return this.bg_elms;
		}

		public int getBlur_radius() {
			return this.blur_radius;
		}

		public InsetsEntity getCap_insets() {
			return this.cap_insets;
		}

		public String getChecked_img_id() {
			return this.checked_img_id;
		}

		public String getContent_id() {
			return this.content_id;
		}

		public int getCorner_radius() {
			return this.corner_radius;
		}

		public String getDate_color() {
			return this.date_color;
		}

		public FontEntity getDate_font() {
			return this.date_font;
		}

		public String getDate_format() {
			return this.date_format;
		}

		public List<String> getDepend_ids() {
			return this.depend_ids;
		}

		public String getFloaString_color() {
			return this.floaString_color;
		}

		/**
		 * May return null when the JSON had no font.
		 */
		public FontEntity getFont() {
			return this.font;
		}

		public int getForceAlign() {
			return this.forceAlign;
		}

		public int getHighlight_appearance() {
			return this.highlight_appearance;
		}

		public InsetsEntity getInsets() {
			return this.insets;
		}

		public double getMin_scale() {
			return this.min_scale;
		}

		public String getNote_color() {
			return this.note_color;
		}

		public FontEntity getNote_font() {
			return this.note_font;
		}

		public int getPunch() {
			return this.punch;
		}

		public int getResizing_mode() {
			return this.resizing_mode;
		}

		public float getRotation() {
			return this.rotation;
		}

		public String getRuled_line_color() {
			return this.ruled_line_color;
		}

		public float getRuled_line_height() {
			return this.ruled_line_height;
		}

		public int getRuled_line_spacing() {
			return this.ruled_line_spacing;
		}

		public int getScale_mode() {
			return this.scale_mode;
		}

		public String getShadow_color() {
			return this.shadow_color;
		}

		public ShadowOffsetEntity getShadow_offset() {
			return this.shadow_offset;
		}

		public int getShadow_radius() {
			return this.shadow_radius;
		}

		/**
		 * May return null when the element has no size.
		 */
		public SizeEntity getSize() {
			return this.size;
		}

		public List<ElementEntity> getSub_elms() {
			return this.sub_elms;
		}

		public SizeEntity getTarget_size() {
			return this.target_size;
		}

		public String getText_color() {
			return this.text_color;
		}

		public String getTint_color() {
			return this.tint_color;
		}

		public String getType_id() {
			return this.type_id;
		}

		public int getWidth_mode() {
			return this.width_mode;
		}

		public boolean isDisable_quote_color() {
			return this.disable_quote_color;
		}

		public boolean isIs_blur() {
			return this.is_blur;
		}

		public boolean isIs_pattern() {
			return this.is_pattern;
		}

		public boolean isSingle_line() {
			return this.single_line;
		}

		/**
		 * Setters return this so calls can be chained; setBg_color, setInsets and setSub_elms
		 * return void instead.
		 */
		public ElementEntity setAlign(int align) {
			this.align = align;
			return this;
		}

		public ElementEntity setAnchor(int anchor) {
			this.anchor = anchor;
			return this;
		}

		public ElementEntity setAxis(int axis) {
			this.axis = axis;
			return this;
		}

		/**
		 * Returns void, so it ends a chain of setter calls.
		 */
		public void setBg_color(String bg_color) {
			this.bg_color = bg_color;
			return;
		}

		public ElementEntity setBg_elms(List<ElementEntity> bg_elms) {
			this.bg_elms = bg_elms;
			return this;
		}

		public ElementEntity setBlur_radius(int blur_radius) {
			this.blur_radius = blur_radius;
			return this;
		}

		public ElementEntity setCap_insets(InsetsEntity cap_insets) {
			this.cap_insets = cap_insets;
			return this;
		}

		public ElementEntity setChecked_img_id(String checked_img_id) {
			this.checked_img_id = checked_img_id;
			return this;
		}

		public ElementEntity setContent_id(String content_id) {
			this.content_id = content_id;
			return this;
		}

		public ElementEntity setCorner_radius(int corner_radius) {
			this.corner_radius = corner_radius;
			return this;
		}

		public ElementEntity setDate_color(String date_color) {
			this.date_color = date_color;
			return this;
		}

		public ElementEntity setDate_font(FontEntity date_font) {
			this.date_font = date_font;
			return this;
		}

		public ElementEntity setDate_format(String date_format) {
			this.date_format = date_format;
			return this;
		}

		public ElementEntity setDepend_ids(List<String> depend_ids) {
			this.depend_ids = depend_ids;
			return this;
		}

		public ElementEntity setDisable_quote_color(boolean disable_quote_color) {
			this.disable_quote_color = disable_quote_color;
			return this;
		}

		public ElementEntity setFloaString_color(String floaString_color) {
			this.floaString_color = floaString_color;
			return this;
		}

		public ElementEntity setFont(FontEntity font) {
			this.font = font;
			return this;
		}

		public ElementEntity setForceAlign(int forceAlign) {
			this.forceAlign = forceAlign;
			return this;
		}

		public ElementEntity setHighlight_appearance(int highlight_appearance) {
			this.highlight_appearance = highlight_appearance;
			return this;
		}

		public void setInsets(InsetsEntity insets) {
			this.insets = insets;
			return;
		}

		public ElementEntity setIs_blur(boolean is_blur) {
			this.is_blur = is_blur;
			return this;
		}

		public ElementEntity setIs_pattern(boolean is_pattern) {
			this.is_pattern = is_pattern;
			return this;
		}

		public ElementEntity setMin_scale(double min_scale) {
			this.min_scale = min_scale;
			return this;
		}

		public ElementEntity setNote_color(String note_color) {
			this.note_color = note_color;
			return this;
		}

		public ElementEntity setNote_font(FontEntity note_font) {
			this.note_font = note_font;
			return this;
		}

		public ElementEntity setPunch(int punch) {
			this.punch = punch;
			return this;
		}

		public ElementEntity setResizing_mode(int resizing_mode) {
			this.resizing_mode = resizing_mode;
			return this;
		}

		public ElementEntity setRotation(float rotation) {
			this.rotation = rotation;
			return this;
		}

		public ElementEntity setRuled_line_color(String ruled_line_color) {
			this.ruled_line_color = ruled_line_color;
			return this;
		}

		public ElementEntity setRuled_line_height(float ruled_line_height) {
			this.ruled_line_height = ruled_line_height;
			return this;
		}

		public ElementEntity setRuled_line_spacing(int ruled_line_spacing) {
			this.ruled_line_spacing = ruled_line_spacing;
			return this;
		}

		public ElementEntity setScale_mode(int scale_mode) {
			this.scale_mode = scale_mode;
			return this;
		}

		public ElementEntity setShadow_color(String shadow_color) {
			this.shadow_color = shadow_color;
			return this;
		}

		public ElementEntity setShadow_offset(ShadowOffsetEntity shadow_offset) {
			this.shadow_offset = shadow_offset;
			return this;
		}

		public ElementEntity setShadow_radius(int shadow_radius) {
			this.shadow_radius = shadow_radius;
			return this;
		}

		public ElementEntity setSingle_line(boolean single_line) {
			this.single_line = single_line;
			return this;
		}

		public ElementEntity setSize(@Nullable SizeEntity size) {
			this.size = size;
			return this;
		}

		/**
		 * Stores the given list reference itself; later changes to that list show up in this
		 * element.
		 */
		public void setSub_elms(List<ElementEntity> sub_elms) {
			this.sub_elms = sub_elms;
			return;
		}

		public ElementEntity setTarget_size(SizeEntity targetSize) {
			this.target_size = targetSize;
			return this;
		}

		public ElementEntity setText_color(String text_color) {
			this.text_color = text_color;
			return this;
		}

		public ElementEntity setTint_color(String tint_color) {
			this.tint_color = tint_color;
			return this;
		}

		public ElementEntity setType_id(String type_id) {
			this.type_id = type_id;
			return this;
		}

		public ElementEntity setWidth_mode(int width_mode) {
			this.width_mode = width_mode;
			return this;
		}
	}

	/**
	 * Holds a list of elements with a template id, where CLTemplateModel holds a single root
	 * element.
	 */
	public static class ContainerEntity {
		private List<ElementEntity> element;
		private String template_id;

		public List<ElementEntity> getElement() {
			return this.element;
		}

		public String getTemplate_id() {
			return this.template_id;
		}

		public ContainerEntity setElement(List<ElementEntity> element) {
			this.element = element;
			return this;
		}

		public ContainerEntity setTemplate_id(String template_id) {
			this.template_id = template_id;
			return this;
		}
	}

	/**
	 * Image settings; cap_insets here is a list of InsetsEntity, and none of these fields has an
	 * alternate JSON key.
	 */
	public static class ImageEntity {
		private List<InsetsEntity> cap_insets;
		private boolean is_pattern;
		private int resizing_mode;
		private int scale_mode;
		private String tint_color;

		public List<InsetsEntity> getCap_insets() {
			return this.cap_insets;
		}

		public int getResizing_mode() {
			return this.resizing_mode;
		}

		public int getScale_mode() {
			return this.scale_mode;
		}

		public String getTint_color() {
			return this.tint_color;
		}

		public boolean isIs_pattern() {
			return this.is_pattern;
		}

		public ImageEntity setCap_insets(List<InsetsEntity> cap_insets) {
			this.cap_insets = cap_insets;
			return this;
		}

		public ImageEntity setIs_pattern(boolean is_pattern) {
			this.is_pattern = is_pattern;
			return this;
		}

		public ImageEntity setResizing_mode(int resizing_mode) {
			this.resizing_mode = resizing_mode;
			return this;
		}

		public ImageEntity setScale_mode(int scale_mode) {
			this.scale_mode = scale_mode;
			return this;
		}

		public ImageEntity setTint_color(String tint_color) {
			this.tint_color = tint_color;
			return this;
		}

	}

	/**
	 * Text settings; font is a list of FontEntity, unlike the single font on ElementEntity.
	 */
	public static class TextEntity {
		private double baseline_offset;
		private List<FontEntity> font;
		private double min_scale;
		private String text_color;

		public double getBaseline_offset() {
			return this.baseline_offset;
		}

		public List<FontEntity> getFont() {
			return this.font;
		}

		public double getMin_scale() {
			return this.min_scale;
		}

		public String getText_color() {
			return this.text_color;
		}

		public TextEntity setBaseline_offset(double baseline_offset) {
			this.baseline_offset = baseline_offset;
			return this;
		}

		public TextEntity setFont(List<FontEntity> font) {
			this.font = font;
			return this;
		}

		public TextEntity setMin_scale(double min_scale) {
			this.min_scale = min_scale;
			return this;
		}

		public TextEntity setText_color(String text_color) {
			this.text_color = text_color;
			return this;
		}

	}

	/**
	 * Font name, size and weight. Size is read from "size" or "size~android"; weight stays 0,
	 * ULTRA_LIGHT, when absent.
	 */
	public static class FontEntity {
		private String name;
		@SerializedName(value = "size",alternate = "size~android")
		private double size;

		@FontWeight
		private int weight;

		public String getName() {
			return this.name;
		}

		public double getSize() {
			return this.size;
		}

		public int getWeight() {
			return this.weight;
		}

		public FontEntity setName(String name) {
			this.name = name;
			return this;
		}

		/**
		 * setSize and setWeight return void, while setName returns this, so only setName can be
		 * chained.
		 */
		public void setSize(double size) {
			this.size = size;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}
	}

	/**
	 * Integer width and height; both stay 0 when the keys are absent.
	 */
	public static class ShadowOffsetEntity {
		private int height;
		private int width;

		public int getHeight() {
			return this.height;
		}

		public int getWidth() {
			return this.width;
		}

		public ShadowOffsetEntity setHeight(int height) {
			this.height = height;
			return this;
		}

		public ShadowOffsetEntity setWidth(int width) {
			this.width = width;
			return this;
		}

	}

	/**
	 * Width and height as doubles, each read from its plain key or its "~android" key, and 0.0
	 * when absent.
	 */
	public static class SizeEntity {
		@SerializedName(value = "height",alternate = "height~android")
		private double height;
		@SerializedName(value = "width",alternate = "width~android")
		private double width;

		public double getHeight() {
			return this.height;
		}

		public double getWidth() {
			return this.width;
		}

		public SizeEntity setHeight(double height) {
			this.height = height;
			return this;
		}

		public SizeEntity setWidth(double width) {
			this.width = width;
			return this;
		}
	}

	/**
	 * Four edge values as doubles, each with a "~android" alternate key. android_range_x and
	 * android_range_y have no alternate key and stay null when absent.
	 */
	public static class InsetsEntity {
		private List<Integer> android_range_x;
		private List<Integer> android_range_y;
		@SerializedName(value = "bottom",alternate = "bottom~android")
		private double bottom;
		@SerializedName(value = "left",alternate = "left~android")
		private double left;
		@SerializedName(value = "right",alternate = "right~android")
		private double right;
		@SerializedName(value = "top",alternate = "top~android")
		private double top;

		public List<Integer> getAndroid_range_x() {
			return this.android_range_x;
		}

		public List<Integer> getAndroid_range_y() {
			return this.android_range_y;
		}

		public double getBottom() {
			return this.bottom;
		}

		public double getLeft() {
			return this.left;
		}

		public double getRight() {
			return this.right;
		}

		public double getTop() {
			return this.top;
		}

		public InsetsEntity setAndroid_range_x(List<Integer> android_range_x) {
			this.android_range_x = android_range_x;
			return this;
		}

		public InsetsEntity setAndroid_range_y(List<Integer> android_range_y) {
			this.android_range_y = android_range_y;
			return this;
		}

		public void setBottom(double bottom) {
			this.bottom = bottom;
		}

		public void setLeft(double left) {
			this.left = left;
		}

		public void setRight(double right) {
			this.right = right;
		}

		public void setTop(double top) {
			this.top = top;
		}

	}
}
