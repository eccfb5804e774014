/*
 * Finds a spot near where the player is looking that a pet could stand on, meaning an empty block
 * with a non-empty block below it. It casts a ray from the player, takes the block hit and its
 * neighbours as candidates, and returns the first one that qualifies. getSafeBlock wraps this and
 * uses the player's own position when nothing qualifies.
 */
package net.jalrerix.friendsforlife;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class RaycastHelper {
    public static BlockPos getRaycastBlock(Player player) {
        // Creative players get 5.0 blocks of reach and everyone else 4.5; the false passed to pick
        // below leaves fluids out of the ray.
        double reach = player.isCreative() ? 5.0 : 4.5;
        Level world = player.level();

        HitResult hit = player.pick(reach, 0.0F, false);

        if (hit.getType() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hit;
            BlockPos hitPos = blockHit.getBlockPos();
            Direction face = blockHit.getDirection();
            // The neighbour on the face that was hit goes first, so aiming at the top of a block
            // at y=64 tries y=65 before anything else.
            BlockPos start = hitPos.relative(face);

            List<BlockPos> candidates = new ArrayList<>();
            candidates.add(start);

            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos candidate = hitPos.relative(dir);
                // Skips the horizontal neighbour that is already the face neighbour, so there are
                // four candidates for a side hit and five for a top or bottom hit.
                if (!candidate.equals(start)) {
                    candidates.add(candidate);
                }
            }

            int maxUpwards = 1;

            for (BlockPos candidate : candidates) {
                // Each candidate is tried at its own height and one block higher, which lets the
                // search step up onto a block.
                for (int i = 0; i <= maxUpwards; i++) {
                    BlockPos pos = candidate.above(i);
                    BlockPos below = pos.below();

                    if (world.isEmptyBlock(pos) && !world.isEmptyBlock(below)) {
                        return pos;
                    }
                }
            }
        }
        // Null means the ray hit no block, or no candidate had an empty block above a non-empty
        // one.
        return null;
    }

    public static BlockPos getSafeBlock(Player player){
        BlockPos pos = getRaycastBlock(player);

        if (pos == null)
            return player.blockPosition();
        else
            return pos;
    }
}
