/*
 * Picks a position beside the block that player.method_5745 hits. It tests neighbours of that
 * block for a cell where world.method_22347 holds but does not hold for the cell below.
 * getSafeBlock falls back to player.method_24515() when no neighbour passes.
 */
package net.jalrerix.friendsforlife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_3965;

public class RaycastHelper {

    public static class_2338 getRaycastBlock(class_1657 player) {
        double reach = player.method_7337() ? 5.0D : 4.5D;
        class_1937 world = player.method_37908();
        class_239 hit = player.method_5745(reach, 0.0F, false);

        // Only a hit of type field_1332 is cast to class_3965; any other result goes straight to
        // the null return.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hit;
            class_2338 hitPos = blockHit.method_17777();
            class_2350 face = blockHit.method_17780();
            class_2338 start = hitPos.method_10093(face);
            List<class_2338> candidates = new ArrayList<>();
            // The neighbour across the hit face is tried first. The loop then adds the other
            // neighbours from field_11062 and skips the one equal to start, so no position is
            // tested twice.
            candidates.add(start);
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                class_2338 candidate = hitPos.method_10093(dir);
                if (!candidate.equals(start)) {
                    candidates.add(candidate);
                }
            }
            int maxUpwards = 1;
            for (class_2338 candidate : candidates) {
                // With maxUpwards at 1, each candidate is checked at offset 0 and then at offset
                // 1, so the first match in list order wins.
                for (int i = 0; i <= maxUpwards; i++) {
                    class_2338 pos = candidate.method_10086(i);
                    class_2338 below = pos.method_10074();
                    if (world.method_22347(pos) && !world.method_22347(below)) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    public static class_2338 getSafeBlock(class_1657 player) {
        class_2338 pos = Objects.requireNonNullElse(getRaycastBlock(player), player.method_24515());
        return pos;
    }
}
