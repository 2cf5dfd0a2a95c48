/*
 * Opens the survey viewer on the bent track, with null as the fourth argument, and joins the texts
 * of the content pane's direct JLabel children, each followed by '|'. The separator in the
 * expected text makes sure the label ends at 0.001 rather than being a longer number. The window
 * is disposed even when the check fails.
 */
package lorlerex.sismer.endsandbends.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JLabel;

import lorlerex.sismer.endsandbends.common.Messages;

import org.junit.Test;

public class PathViewerGenTest {

    /** Show survey: the bent track spans 0.018 degrees each way, so the grid step is 0.001. */
    @Test
    public void showSurveyDrawsAGridSizedToTheExtent() throws Exception {
        NavigationData data = Surveys.loadCsv(Surveys.bentTrack());
        PathViewerGen viewer = new PathViewerGen(new JFrame(), Messages.getString(Messages.MESSAGES,
                "PATH_VIEWER_TITLE_SURVEY"), Arrays.asList(data._paths), null, data._projection, data._globalProjection);
        try {
            StringBuilder labels = new StringBuilder();
            for (Component component : viewer.getContentPane().getComponents()) {
                if (component instanceof JLabel) labels.append(((JLabel) component).getText()).append('|');
            }
            assertTrue(labels.toString(), labels.toString().contains("Grid: 0.001|"));
        } finally {
            viewer.dispose();
        }
    }
}
