/*
 * Draws a colour-cycling outline around a home block position while the player holds a roster or
 * collar item with Alt down. The roster uses the home block stored in ClientHomeBlock, while the
 * collar reads its own dimension and position components. In either case nothing is drawn unless
 * the player's current dimension matches. The outline is translated into camera-relative space and
 * drawn with polygon offset enabled. It is then flushed, and the render and matrix state are
 * restored before returning.
 */
package net.jalrerix.friendsforlife.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.jalrerix.friendsforlife.Init;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.util.KeyHelper;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.CollarItem;
import net.jalrerix.friendsforlife.items.RosterItem;
import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;

public class HomeBlockRenderer {
    public static void render(class_4587 matrices, class_4184 camera) {
        var client = class_310.method_1551();
        var dimKey = ClientHomeBlock.getDimKey();

        // Everything below reads from the local player, so there is nothing to draw until one
        // exists.
        if (client.field_1724 == null) { return; }

        class_2338 homeBlock = null;
        class_1799 item = client.field_1724.method_6047();

        // The roster case compares whole dimension keys against ClientHomeBlock's key. The collar
        // case below compares only the identifier inside the key against the string stored on the
        // item.
        if (item.method_7909() instanceof RosterItem) {
            assert client.field_1687 != null;
            if (client.field_1687.method_27983().equals(dimKey) && KeyHelper.isAltDown()) {
                homeBlock = ClientHomeBlock.get();
            }
        } else if (item.method_7909() instanceof CollarItem && KeyHelper.isAltDown()) {
            assert client.field_1687 != null;
            String dimString = item.method_57824(Components.HOME_DIM);
            // A collar with no stored home dimension draws nothing.
            if (dimString == null) return;
            class_2960 dim = new CompatResourceLocation(dimString).unwrap();
            if (!client.field_1687.method_27983().method_29177().equals(dim)) return;

            // The home position is stored as one packed long and unpacked into a block position by
            // method_10092.
            long posLong = item.method_57824(Components.HOME_POS);
            homeBlock = class_2338.method_10092(posLong);
        }

        if (homeBlock == null) { return; }

        // This check runs only once a home block has been found, so the warning is never logged on
        // frames where nothing would be drawn.
        if (matrices == null) {
            Init.LOGGER.warn("matrixStack() returned null. I don't think this should happen!");
            return;
        }

        // No return lies between this push and the pop at the end, so the matrix stack stays
        // balanced. Any early exit added in between must pop first.
        matrices.method_22903();

        // The offset is reset to zero and disabled after the flush, so later rendering does not
        // inherit it.
        RenderSystem.enablePolygonOffset();
        RenderSystem.polygonOffset(1f, -10f);

        // Subtracting the camera position lets the shape be drawn at 0,0,0 and still land on the
        // block. For example, block x 10 with camera x 8.5 gives a shift of 1.5.
        matrices.method_22904(
                homeBlock.method_10263() - camera.method_19326().field_1352,
                homeBlock.method_10264() - camera.method_19326().field_1351,
                homeBlock.method_10260() - camera.method_19326().field_1350
        );

        var buffer = client.method_22940().method_23000().getBuffer(class_1921.method_23594());

        // Cycle the outline colour over a five-second period
        float time = (float) (System.currentTimeMillis() % 5000L) / 5000f;
        // Each channel is a sine mapped from -1..1 into 0..1 and shifted by 0, 2 or 4 radians, so
        // the channels peak at different times. At 1250 ms into the cycle, time is 0.25, giving r
        // 1.0, g about 0.29 and b about 0.17.
        float r = (float) Math.sin(time * Math.PI * 2) * 0.5f + 0.5f;
        float g = (float) Math.sin(time * Math.PI * 2 + 2) * 0.5f + 0.5f;
        float b = (float) Math.sin(time * Math.PI * 2 + 4) * 0.5f + 0.5f;

        // The shape from class_259.method_1077 is drawn at the origin, which the translation above
        // has already moved onto the home block.
        var shape = class_259.method_1077();
        class_761.method_22983(
            matrices,
            buffer,
            shape,
            0, 0, 0,
            r, g, b, 1f,
            false
        );

        // The lines are drawn while the offset is still on.
        var bufferSources = client.method_22940().method_23000();
        bufferSources.method_22993();

        RenderSystem.polygonOffset(0f, 0f);
        RenderSystem.disablePolygonOffset();

        // Popping undoes the translation, so later rendering sees the matrices it was given.
        matrices.method_22909();
    }
}
