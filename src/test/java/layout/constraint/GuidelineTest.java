package layout.constraint;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import solver.Solver;

public class GuidelineTest {
    private static Guideline place(ConstraintLayoutBase parent, int orientation, int begin, int end, float percent) {
        Guideline guide = new Guideline();
        guide.setOrientation(orientation);
        guide.guideBegin = begin;
        guide.guideEnd = end;
        guide.guidePercent = percent;
        guide.parent = parent;
        parent.children.add(guide);
        Solver solver = new Solver();
        guide.addToSolver(solver, false);
        guide.apply(solver, false);
        return guide;
    }

    @Test
    public void aGuideSitsFromTheBeginTheEndOrAtAShareOfItsParent() {
        ConstraintLayoutBase parent = new ConstraintLayoutBase();
        parent.setBounds(400, 800);
        Guideline fromTop = place(parent, 0, 100, -1, -1f);
        assertEquals(100, fromTop.y);
        assertEquals(400, fromTop.getWidth());
        assertEquals(770, place(parent, 0, -1, 30, -1f).y);
        Guideline half = place(parent, 1, -1, -1, 0.5f);
        assertEquals(200, half.x);
        assertEquals(800, half.getHeight());
    }

    @Test
    public void aContainerAddsItselfThenItsChildrenAndResetDropsThem() {
        ConstraintLayoutBase parent = new ConstraintLayoutBase();
        ContainerWidget inner = new ContainerWidget();
        Guideline guide = new Guideline();
        inner.children.add(guide);
        parent.children.add(inner);
        List<ConstraintWidget> added = new ArrayList<>();
        parent.addToSystem(added::add);
        assertEquals(List.of(parent, inner, guide), added);
        parent.reset();
        assertEquals(0, parent.children.size());
    }
}
