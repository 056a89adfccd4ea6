/*
 * Makes the script block a block with a ScriptBlockEntity behind it, ticked through that entity's
 * static tick method. On the server, redstone changes around it are passed to the entity. On the
 * client, using it without an item opens the script editor for that entity.
 */
package ua.dorvidex.systools.minescript;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import ua.dorvidex.systools.Systools;

public class ScriptBlock extends Block implements EntityBlock {
    public ScriptBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ScriptBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is given only for this mod's script block entity type, and null means no
        // ticking for any other type. There is no side check, so the client and the server both
        // tick. The double cast is needed because the method reference is typed for
        // ScriptBlockEntity while the signature demands the caller's generic T.
        return type == Systools.SCRIPT_BLOCK_ENTITY.get() ? (BlockEntityTicker<T>) (BlockEntityTicker<ScriptBlockEntity>) ScriptBlockEntity::tick : null;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Only the server copy learns the power state. It is recomputed from all neighbours on
        // every change, so losing power is reported as well as gaining it.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ScriptBlockEntity scriptBlock) {
            scriptBlock.setPowered(level.hasNeighborSignal(pos));
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The editor opens only on the client. sidedSuccess gives success on the client and
        // consume on the server, so both sides count the use as handled.
        if (level.isClientSide && level.getBlockEntity(pos) instanceof ScriptBlockEntity scriptBlock) {
            ScriptScreen.open(scriptBlock);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
