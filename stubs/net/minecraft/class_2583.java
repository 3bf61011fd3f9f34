// Stand-in for Minecraft's text style (intermediary class_2583); each change returns a new style.
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    public final Integer color;
    public final Boolean italic;
    public final Boolean bold;

    private class_2583(Integer color, Boolean italic, Boolean bold) {
        this.color = color;
        this.italic = italic;
        this.bold = bold;
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color.rgb, italic, bold);
    }

    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(formatting.rgb, italic, bold);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, italic, bold);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, italic, bold);
    }
}
