// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
// Every item that the mod names, a few foods and a few ordinary items.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    public static final Item BUCKET = register("bucket");
    public static final Item WATER_BUCKET = register("water_bucket");
    public static final Item LAVA_BUCKET = register("lava_bucket");
    public static final Item MILK_BUCKET = register("milk_bucket");
    public static final Item TROPICAL_FISH_BUCKET = register("tropical_fish_bucket");
    public static final Item SALMON_BUCKET = register("salmon_bucket");
    public static final Item COD_BUCKET = register("cod_bucket");
    public static final Item PUFFERFISH_BUCKET = register("pufferfish_bucket");
    public static final Item AXOLOTL_BUCKET = register("axolotl_bucket");
    public static final Item TADPOLE_BUCKET = register("tadpole_bucket");
    public static final Item BOW = register("bow");
    public static final Item CROSSBOW = register("crossbow");
    public static final Item TRIDENT = register("trident");
    public static final Item WRITABLE_BOOK = register("writable_book");
    public static final Item WRITTEN_BOOK = register("written_book");
    public static final Item TNT = register("tnt");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item CHORUS_FRUIT = register("chorus_fruit", DataComponents.FOOD);
    public static final Item APPLE = register("apple", DataComponents.FOOD);
    public static final Item BREAD = register("bread", DataComponents.FOOD);
    public static final Item COOKED_BEEF = register("cooked_beef", DataComponents.FOOD);
    public static final Item DIAMOND = register("diamond");
    public static final Item STICK = register("stick");
    public static final Item IRON_HELMET = register("iron_helmet");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate");
    public static final Item IRON_LEGGINGS = register("iron_leggings");
    public static final Item IRON_BOOTS = register("iron_boots");

    /**
     * An item here holds only the components passed in, whereas Minecraft's items also get default
     * components such as maximum stack size, and its iron armor has a maximum damage.
     */
    private static Item register(String name, DataComponentType... components) {
        return BuiltInRegistries.ITEM.register(name, new Item(components));
    }
}
