/*
 * Turns a WaterProfile into a filled-map item stack. issue looks up the map id stored in
 * IxtatorData under the profile's identity. On the first issue for an identity it creates a map,
 * locks its data, fills all 128×128 pixels from render's image through closest, and records and
 * persists the id. Later issues reuse that map without redrawing it. Every call re-applies the
 * custom name and lore from the profile's lines. The font is loaded once when the class
 * initialises.
 */
package jp.ixtator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/** Renders an analysis report as an in-game filled map. Each spring identity
 * owns one persistent, locked map that is reused for every later report. */
public final class AnalysisReports {
    /**
     * Set once by the static initialiser; render derives each line's size from it.
     */
    private static Font font;

    static {
        // Any exception while loading the font, a missing resource included, is rethrown as
        // IllegalStateException, so class initialisation fails and issue and render can't be used.
        try (InputStream in = AnalysisReports.class.getResourceAsStream("/assets/ixtator/font/report.otf")) {
            font = Font.createFont(Font.TRUETYPE_FONT, in);
        } catch (Exception e) { throw new IllegalStateException("分析書フォントを読み込めません", e); }
    }

    public static ItemStack issue(ServerLevel level, WaterProfile profile) {
        IxtatorData data = IxtatorData.get(level);
        String key = profile.identity(); // one report per spring type, not per name
        // A name is assigned on every call. A reused map keeps the name drawn when it was first
        // created, while the title and lore below use this call's name.
        String name = data.assignName(profile);
        ItemStack stack;
        Integer mapId = data.maps.get(key);
        if (mapId != null) {
            // Reuse the report map already drawn for this spring.
            stack = new ItemStack(Items.FILLED_MAP);
            stack.set(DataComponents.MAP_ID, new MapId(mapId));
        } else {
            // The map is created at scale 0, centred at 0,0, with no position tracking, and gets a
            // fresh map id.
            stack = MapItem.create(level, 0, 0, (byte) 0, false, false);
            MapId id = stack.get(DataComponents.MAP_ID);
            // The locked copy is what gets drawn on and stored under the same id at setMapData,
            // replacing the map's unlocked data.
            MapItemSavedData saved = MapItem.getSavedData(stack, level).locked();
            BufferedImage image = render(profile, name);
            for (int y = 0; y < 128; y++) {
                for (int x = 0; x < 128; x++) {
                    saved.setColor(x, y, closest(image.getRGB(x, y)));
                }
            }
            level.setMapData(id, saved);
            data.maps.put(key, id.id());
            // setDirty is needed so the new identity-to-id mapping is saved along with the world.
            data.setDirty();
        }
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("温泉分析書 · " + name));
        // The lore uses the same lines that render draws on the map.
        stack.set(DataComponents.LORE, new ItemLore(profile.lines(name).stream().<Component>map(Component::literal).toList()));
        return stack;
    }

    public static BufferedImage render(WaterProfile profile, String name) {
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(250, 246, 230));
        graphics.fillRect(0, 0, 128, 128);
        // With antialiasing off, the text edges stay hard, so fewer in-between colours have to be
        // matched to the map palette.
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setColor(new Color(40, 63, 68));
        graphics.drawRect(2, 2, 123, 123);
        List<String> lines = profile.lines(name);
        int y = 12;
        // The title advances 13 pixels, and the other lines share 112 pixels capped at 10 each.
        // With 10 lines, 112/10 = 11, capped to 10, at 8pt. With 20 lines, step is 5 and the size
        // is 6.5pt. max(1) avoids dividing by zero when the list is empty.
        int step = Math.min(10, 112 / Math.max(1, lines.size()));
        float size = step <= 7 ? 6.5f : 8f;
        for (int i = 0; i < lines.size(); i++) {
            graphics.setFont(font.deriveFont(i == 0 ? 10f : size));
            graphics.drawString(lines.get(i), 7, y);
            y += i == 0 ? 13 : step;
        }
        graphics.dispose();
        return image;
    }

    /**
     * Finds the packed map colour id nearest to rgb by squared RGB distance, skipping ids 0–3. The
     * strict < keeps the lower id on ties. The largest score, 3×255², fits in an int.
     */
    private static byte closest(int rgb) {
        int red = rgb >> 16 & 255;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        int best = 4;
        long error = Long.MAX_VALUE;
        for (int id = 4; id < 256; id++) {
            int candidate = MapColor.getColorFromPackedId(id);
            int r = candidate >> 16 & 255;
            int g = candidate >> 8 & 255;
            int b = candidate & 255;
            long score = (red - r) * (red - r) + (green - g) * (green - g) + (blue - b) * (blue - b);
            if (score < error) { error = score; best = id; }
        }
        return (byte) best;
    }
}
