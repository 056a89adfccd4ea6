/*
 * Lets a player edit a script block's code and its two mode flags on the client. The constructor
 * copies the block's flags into fields. init builds the code box and four buttons, and it runs
 * again on each resize. The toggle buttons change only those fields. Done writes the text and
 * flags into the local block entity, sends the same values to the server in a ScriptSyncPayload,
 * then closes the screen. Cancel closes without touching the block.
 */
package ua.dorvidex.systools.minescript;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

import ua.dorvidex.systools.network.ScriptSyncPayload;

public class ScriptScreen extends Screen {
    /**
     * The block being edited. Done writes back to it and reads its position for the packet.
     */
    private final ScriptBlockEntity blockEntity;
    private SyntaxEditBox codeInput;
    /**
     * Working copies of the block's flags. They live on the screen, not the widgets, so toggles
     * made before a resize survive the rebuild in init.
     */
    private boolean isRepeating;
    private boolean needsRedstone;

    public ScriptScreen(ScriptBlockEntity blockEntity) {
        super(Component.literal("MineScript Editor"));
        this.blockEntity = blockEntity;
        this.isRepeating = blockEntity.isRepeating();
        this.needsRedstone = blockEntity.needsRedstone();
    }

    /** Opens the editor for the block on the client. */
    public static void open(ScriptBlockEntity blockEntity) {
        Minecraft.getInstance().setScreen(new ScriptScreen(blockEntity));
    }

    @Override
    protected void init() {
        super.init();
        int midX = this.width / 2;

        // Кастомне поле вводу
        SyntaxEditBox typed = this.codeInput;
        this.codeInput = new SyntaxEditBox(this.font, midX - 150, 40, 300, 120, Component.literal("Code"), Component.literal(""));
        // The box starts with the block's saved script, or after a resize with the text typed so far,
        // so Done always sends the full text, not a change list.
        this.codeInput.setValue(typed == null ? blockEntity.getScript() : typed.getValue());
        this.addRenderableWidget(codeInput);

        // Each click flips the field and relabels the button from it; nothing reaches the block
        // until Done.
        Button modeBtn = Button.builder(getModeText(), (btn) -> {
            this.isRepeating = !this.isRepeating;
            btn.setMessage(getModeText());
        }).bounds(midX - 150, 170, 145, 20).build();
        this.addRenderableWidget(modeBtn);

        Button redstoneBtn = Button.builder(getRedstoneText(), (btn) -> {
            this.needsRedstone = !this.needsRedstone;
            btn.setMessage(getRedstoneText());
        }).bounds(midX + 5, 170, 145, 20).build();
        this.addRenderableWidget(redstoneBtn);

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, (btn) -> saveAndClose())
                .bounds(midX - 150, 195, 145, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, (btn) -> this.minecraft.setScreen(null))
                .bounds(midX + 5, 195, 145, 20).build());
    }

    private Component getModeText() {
        return Component.literal(this.isRepeating ? "Repeat" : "Impulse");
    }

    private Component getRedstoneText() {
        return Component.literal(this.needsRedstone ? "Needs Redstone" : "Always Active");
    }

    private void saveAndClose() {
        String newCode = this.codeInput.getValue();

        // The local block entity is updated first so the client shows the new values at once; the
        // server copy changes only when the payload below is handled there.
        this.blockEntity.updateData(newCode, this.isRepeating, this.needsRedstone);

        PacketDistributor.sendToServer(new ScriptSyncPayload(
                this.blockEntity.getBlockPos(),
                newCode,
                this.isRepeating,
                this.needsRedstone
        ));

        this.minecraft.setScreen(null);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so the title sits on top, at y 20 above the code box at y 40.
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 20, 0xFFFFFF);
    }
}
