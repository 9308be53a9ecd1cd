/*
 * Tests the FileSelector Ant task by running it from a build file written at test time and
 * checking the property it sets. Each run call writes build.xml declaring the task, executes
 * target t in a fresh Project, and returns property n; tests assert the chosen file name or the
 * BuildException message.
 */
package com.welbezo.ant;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSelectorTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Attributes are pasted inside single quotes without escaping, so values must not contain a
     * single quote.
     */
    private String run(String attributes) throws Exception {
        File build = new File(dir.getRoot(), "build.xml");
        Files.write(build.toPath(), ("<project><taskdef name='file-selector' classname='"
                + FileSelector.class.getName() + "'/><target name='t'><file-selector "
                + attributes + "/></target></project>").getBytes("UTF-8"));
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build);
        project.executeTarget("t");
        return project.getProperty("n");
    }

    @Test
    public void picksFirstFreeName() throws Exception {
        String name = new File(dir.getRoot(), "test.txt").getPath();
        assertEquals(name, run("property='n' filename='" + name + "' delimiter='-'"));
        dir.newFile("test.txt");
        dir.newFile("test.txt-1");
        // With test.txt and test.txt-1 both present, the first free name is test.txt-2.
        assertEquals(name + "-2", run("property='n' filename='" + name + "' delimiter='-'"));
        // Without a delimiter the number is appended directly: test.txt exists, so test.txt1 is
        // picked.
        assertEquals(name + "1", run("property='n' filename='" + name + "'"));
    }

    @Test
    public void missingAttributesFail() throws Exception {
        // Each pair holds the only attribute supplied and the missing attribute the error message
        // must name.
        for (String[] c : new String[][] {{"filename='x'", "property"}, {"property='n'", "filename"}}) {
            try {
                run(c[0]);
                fail();
            } catch (BuildException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(c[1] + " must be specified"));
            }
        }
    }
}
