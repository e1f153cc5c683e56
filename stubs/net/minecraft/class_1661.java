// Stand-in for Minecraft's PlayerInventory: 36 slots, 0-8 the hotbar and 9-35 the main inventory.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /**
     * Merges into matching stacks, then fills empty slots; what is left over is dropped.
     */
    public void method_7398(class_1799 stack) {
        // Nothing is dropped here: any remainder stays in the passed stack, while Minecraft drops
        // it into the world.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < this.main.size() && !stack.method_7960(); i++) {
                class_1799 held = this.main.get(i);
                if (pass == 0 ? !held.method_7960() && class_1799.method_31577(held, stack) : held.method_7960()) {
                    int moved = Math.min(stack.method_7947(), stack.method_7914() - held.method_7947());
                    this.main.set(i, stack.method_46651(held.method_7947() + moved));
                    stack.method_7934(moved);
                }
            }
        }
    }

    public int method_5439() {
        return this.main.size();
    }

    public boolean method_5442() {
        return this.main.stream().allMatch(class_1799::method_7960);
    }

    public class_1799 method_5438(int slot) {
        return this.main.get(slot);
    }

    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(this.main, slot, amount);
    }

    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(this.main, slot);
    }

    public void method_5447(int slot, class_1799 stack) {
        this.main.set(slot, stack);
    }

    /**
     * Empty here; Minecraft counts each change.
     */
    public void method_5431() {
    }

    public boolean method_5443(class_1657 player) {
        return player == this.field_7546;
    }

    public void method_5448() {
        this.main.clear();
    }
}
